/*
 * Binds summary rows through ClickableRowsAdapter, which holds the list, inflates
 * item_send_week_adapter and forwards taps; this class only maps one entry onto the holder's three
 * text views.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.MySendWeekBean;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * Weekly and monthly summaries, sent (MySendWeekActvity) or received (MyReceivedWeekActvity),
 * one row per MySendWeekBean.InfoEntity with the writer, the kind (1 周总结, 2 月总结) and when
 * it was written. A row tap reaches the listener as ITEM with the row's position.
 */
public class SendWeekAdapter extends ClickableRowsAdapter<MySendWeekBean.InfoEntity> {
    public SendWeekAdapter(Activity context, List<MySendWeekBean.InfoEntity> dataList) {
        super(dataList, R.layout.item_send_week_adapter);
    }

    @Override
    protected void bind(ItemHolder holder, MySendWeekBean.InfoEntity item) {
        // The writer's name reaches tv1 through the base class's text helper.
        holder.tv1.setText(text(item.getName()));
        // type 1 week, 2 month; both branches set the text.
        if (item.getType() == 1) {
            holder.zt.setText("周总结");
        } else {
            holder.zt.setText("月总结");
        }
        // created_at is a timestamp in seconds as text.
        holder.tv2.setText(DateUtils.timedate(item.getCreated_at()));
    }
}
