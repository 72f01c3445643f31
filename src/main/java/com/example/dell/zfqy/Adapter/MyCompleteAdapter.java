/*
 * Reuses HangAirAdapter2's binding for the title and state and overrides only bindDetails. Its
 * rows therefore use item_my_complete_adapter, with the content, deadline and creation time in tv2
 * to tv4.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.MyCompleteBean;
import com.example.dell.zfqy.Bean.TaskItem;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 我发布的: the tasks the user set, on the task screen's page TabFragment7, one row per
 * MyCompleteBean.InfoBean with its title, state, content, deadline and when it was set: the rows
 * of HangAirAdapter2 with other columns. A row tap reaches the listener as ITEM with the row's
 * position.
 */
public class MyCompleteAdapter extends HangAirAdapter2 {
    public MyCompleteAdapter(Activity context, List<MyCompleteBean.InfoBean> dataList) {
        // Calls the package-private constructor so that this layout replaces
        // item_hang_air_adapter2.
        super(context, dataList, R.layout.item_my_complete_adapter);
    }

    /**
     * tv2 to tv4: the content, the deadline and when the task was set.
     */
    @Override
    void bindDetails(ItemHolder holder, TaskItem item) {
        holder.tv2.setText(text(item.getContent()));
        holder.tv3.setText(text(item.getEnd_time()));
        // A null creation time shows as empty text.
        holder.tv4.setText(text(item.getCreated_at()));
    }
}
