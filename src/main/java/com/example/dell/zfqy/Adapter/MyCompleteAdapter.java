package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MyCompleteBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 我发布的: the tasks the user set, on the task screen's page TabFragment7, one row per
 * MyCompleteBean.InfoBean with its title, state, content, deadline and when it was set. A row
 * tap reaches the listener as ITEM with the row's position.
 */
public class MyCompleteAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, not copied: the caller fills it before creating the adapter.
     */
    private final List<MyCompleteBean.InfoBean> dataList;
    private Context context;

    public MyCompleteAdapter(Activity context, List<MyCompleteBean.InfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_complete_adapter, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // onClick reads the position back from the tag; holders are reused for other rows, so the
        // tag is set on every bind.
        itemHolder.itemView.setTag(position);
        MyCompleteBean.InfoBean item = dataList.get(position);
        itemHolder.tv1.setText(text(item.getTitle()));
        itemHolder.tv2.setText(text(item.getContent()));
        itemHolder.tv3.setText(text(item.getEnd_time()));
        itemHolder.tv4.setText(text(item.getCreated_at()));
        // status 0 open, 1 completed; both branches set text and colour.
        if (item.getStatus() == 1) {
            itemHolder.zt.setText("已完成");
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
        } else {
            itemHolder.zt.setText("未完成");
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.shzs));
        }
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
        public TextView tv1, tv2, tv3, tv4, zt;

        public ItemHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            zt = (TextView) itemView.findViewById(R.id.zt);
            // A tap anywhere on the row is a tap on the item.
            itemView.setOnClickListener(MyCompleteAdapter.this);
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
