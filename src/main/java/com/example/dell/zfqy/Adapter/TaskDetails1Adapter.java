/*
 * Lists a task's executors with NameListAdapter's shared binding; this class only picks the
 * item_task_details1_adapter row, and the list and all binding stay in the base class.
 */
package com.example.dell.zfqy.Adapter;

import com.example.dell.zfqy.Bean.TaskDetails1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 执行人: the people a task is given to (TaskDetailsActivity), one numbered row per
 * TaskDetails1Bean.InfoBean.ExecutorBean in a vertical list.
 */
public class TaskDetails1Adapter extends NameListAdapter {
    public TaskDetails1Adapter(List<TaskDetails1Bean.InfoBean.ExecutorBean> list) {
        super(list, R.layout.item_task_details1_adapter);
    }
}
