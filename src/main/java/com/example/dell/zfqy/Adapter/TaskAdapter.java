/*
 * Binds open-task rows through ClickableRowsAdapter, which holds the list, inflates
 * item_task_adapter and routes taps; this subclass only copies three task fields into the holder.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.Index1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 我的任务: the open tasks on the home tab (TabFragment1), one row per
 * Index1Bean.InfoBean.TaskBean with its title, content and deadline. A row tap reaches the
 * listener as ITEM with the row's position.
 */
public class TaskAdapter extends ClickableRowsAdapter<Index1Bean.InfoBean.TaskBean> {
    public TaskAdapter(Activity context, List<Index1Bean.InfoBean.TaskBean> dataList) {
        super(dataList, R.layout.item_task_adapter);
    }

    @Override
    protected void bind(ItemHolder holder, Index1Bean.InfoBean.TaskBean item) {
        // Title, content and deadline go to tv1, tv2 and tv3 in that order, each through the base
        // class's text helper.
        holder.tv1.setText(text(item.getTitle()));
        holder.tv2.setText(text(item.getContent()));
        holder.tv3.setText(text(item.getEnd_time()));
    }
}
