/*
 * Shows the copied-to people with NameListAdapter's binding; this class only picks the
 * item_name_chip row, and the list and all binding stay in the base class.
 */
package com.example.dell.zfqy.Adapter;

import com.example.dell.zfqy.Bean.TaskDetails1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 抄送人: the people a task is copied to (TaskDetailsActivity), one name chip per
 * TaskDetails1Bean.InfoBean.CcUseridsBean in a grid of five.
 */
public class TaskDetailsAdapter extends NameListAdapter {
    public TaskDetailsAdapter(List<TaskDetails1Bean.InfoBean.CcUseridsBean> list) {
        super(list, R.layout.item_name_chip);
    }
}
