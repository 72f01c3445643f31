package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MySendWeekBean;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * Weekly and monthly summaries, sent (MySendWeekActvity) or received (MyReceivedWeekActvity),
 * one row per MySendWeekBean.InfoEntity with the writer, the kind (1 周总结, 2 月总结) and when
 * it was written. A row tap reaches the listener as ITEM with the row's position.
 */
public class SendWeekAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, not copied: the caller fills it before creating the adapter.
     */
    private final List<MySendWeekBean.InfoEntity> dataList;

    public SendWeekAdapter(Activity context, List<MySendWeekBean.InfoEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_week_adapter, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // onClick reads the position back from the tag; holders are reused for other rows, so the
        // tag is set on every bind.
        itemHolder.itemView.setTag(position);
        MySendWeekBean.InfoEntity item = dataList.get(position);
        itemHolder.tv1.setText(text(item.getName()));
        // type 1 week, 2 month; both branches set the text.
        if (item.getType() == 1) {
            itemHolder.zt.setText("周总结");
        } else {
            itemHolder.zt.setText("月总结");
        }
        // created_at is a timestamp in seconds as text.
        itemHolder.tv2.setText(DateUtils.timedate(item.getCreated_at()));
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
        public TextView tv1, tv2, zt;

        public ItemHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            zt = (TextView) itemView.findViewById(R.id.zt);
            // A tap anywhere on the row is a tap on the item.
            itemView.setOnClickListener(SendWeekAdapter.this);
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
