package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.Index1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 今日日程: today's schedules on the home tab (TabFragment1), one row per
 * Index1Bean.InfoBean.ScheduleBean with its title, time span and place. A row tap reaches the
 * listener as ITEM with the row's position.
 */
public class InDexSchedulerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, not copied: the caller fills it before creating the adapter.
     */
    private final List<Index1Bean.InfoBean.ScheduleBean> dataList;

    public InDexSchedulerAdapter(Activity context, List<Index1Bean.InfoBean.ScheduleBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_dex_scheduler_adapter, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // onClick reads the position back from the tag; holders are reused for other rows, so the
        // tag is set on every bind.
        itemHolder.itemView.setTag(position);
        Index1Bean.InfoBean.ScheduleBean item = dataList.get(position);
        itemHolder.tv1.setText(text(item.getTitle()));
        itemHolder.tv2.setText(text(item.getStart_time()) + " 至 " + text(item.getEnd_time()));
        itemHolder.tv3.setText(text(item.getAddress()));
    }

    /**
     * The callers turn stable ids on; a row's id is its position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * "" for a missing value, so a row never shows the text "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1, tv2, tv3;

        public ItemHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            // A tap anywhere on the row is a tap on the item.
            itemView.setOnClickListener(InDexSchedulerAdapter.this);
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        /**
         * position is the adapter position of the tapped row at its last bind.
         */
        void onClick(View view, ViewName viewName, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Names the tapped view; a row tap is ITEM.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null && v.getTag() instanceof Integer) {
            mOnItemClickListener.onClick(v, ViewName.ITEM, (Integer) v.getTag());
        }
    }
}
