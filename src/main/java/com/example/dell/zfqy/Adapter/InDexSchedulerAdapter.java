/*
 * Fills schedule rows for ClickableRowsAdapter from any ScheduleItem list, while the base class
 * handles taps and row positions.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.Index1Bean;
import com.example.dell.zfqy.Bean.ScheduleItem;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 今日日程: today's schedules on the home tab (TabFragment1), one row per
 * Index1Bean.InfoBean.ScheduleBean with its title, time span and place. A row tap reaches the
 * listener as ITEM with the row's position.
 */
public class InDexSchedulerAdapter extends ClickableRowsAdapter<ScheduleItem> {
    /**
     * context is not stored.
     */
    public InDexSchedulerAdapter(Activity context, List<Index1Bean.InfoBean.ScheduleBean> dataList) {
        super(dataList, R.layout.item_schedule);
    }

    /**
     * Lets other classes in the package pass a list of another ScheduleItem type.
     */
    InDexSchedulerAdapter(List<? extends ScheduleItem> dataList) {
        super(dataList, R.layout.item_schedule);
    }

    @Override
    protected void bind(ItemHolder holder, ScheduleItem item) {
        holder.tv1.setText(text(item.getTitle()));
        // Start 09:00 and end 10:30 show as 09:00 至 10:30, while a null end gives 09:00 至 with
        // nothing after it.
        holder.tv2.setText(text(item.getStart_time()) + " 至 " + text(item.getEnd_time()));
        holder.tv3.setText(text(item.getAddress()));
    }
}
