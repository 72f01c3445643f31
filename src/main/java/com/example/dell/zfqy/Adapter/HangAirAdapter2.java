/*
 * Binds task rows through ClickableRowsAdapter. bind() sets the title in tv1 and the completion
 * state in zt, and passes tv2 to tv4 to bindDetails. MyCompleteAdapter overrides bindDetails to
 * show other fields in its own layout. Any status other than 1 counts as open.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;

import com.example.dell.zfqy.Bean.HangTask1ListBean;
import com.example.dell.zfqy.Bean.TaskItem;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * Tasks of the task screen's pages TabFragment5 (未完成), TabFragment6 (已完成) and
 * TabFragment8 (抄送我的), one row per HangTask1ListBean.InfoBean with its title, state, who set
 * it, the content and the deadline. A row tap reaches the listener as ITEM with the row's
 * position.
 */
public class HangAirAdapter2 extends ClickableRowsAdapter<TaskItem> {
    /**
     * Kept only to look up the state colours.
     */
    private final Context context;

    public HangAirAdapter2(Activity context, List<HangTask1ListBean.InfoBean> dataList) {
        this(context, dataList, R.layout.item_hang_air_adapter2);
    }

    /**
     * Package-private so MyCompleteAdapter can supply its own list type and layout.
     */
    HangAirAdapter2(Activity context, List<? extends TaskItem> dataList, int layout) {
        super(dataList, layout);
        this.context = context;
    }

    @Override
    protected void bind(ItemHolder holder, TaskItem item) {
        holder.tv1.setText(text(item.getTitle()));
        bindDetails(holder, item);
        // status 0 open, 1 completed; both branches set text and colour.
        if (item.getStatus() == 1) {
            holder.zt.setText("已完成");
            holder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
        } else {
            holder.zt.setText("未完成");
            holder.zt.setTextColor(context.getResources().getColor(R.color.shzs));
        }
    }

    /**
     * tv2 to tv4: who set the task, the content and the deadline.
     */
    void bindDetails(ItemHolder holder, TaskItem item) {
        // The layout must have tv2, tv3 and tv4, and a missing value shows as empty text.
        holder.tv2.setText(text(item.getName()));
        holder.tv3.setText(text(item.getContent()));
        holder.tv4.setText(text(item.getEnd_time()));
    }
}
