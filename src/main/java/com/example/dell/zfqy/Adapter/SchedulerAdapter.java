/*
 * Reuses the home tab's schedule row binding for the day list, so a change to
 * InDexSchedulerAdapter's rows shows here too.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.SchedulBean;

import java.util.List;

/**
 * 日程: the schedules of the day picked on ScheduleActivity, one row per SchedulBean.InfoBean
 * with its title, time span and place, as InDexSchedulerAdapter shows them. A row tap reaches
 * the listener as ITEM with the row's position.
 */
public class SchedulerAdapter extends InDexSchedulerAdapter {
    public SchedulerAdapter(Activity context, List<SchedulBean.InfoBean> dataList) {
        // Only the list reaches the base class, and rows follow its order.
        super(dataList);
    }
}
