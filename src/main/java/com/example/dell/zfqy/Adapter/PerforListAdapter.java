/*
 * Shows performance indicators from PerformanceBean.InfoBean.ZhibBean as numbered rows inflated
 * from performance_listview_add, each with a title, weight and content. Each bind tags the row
 * root and the ckxq view with the position. onClick, registered on both views by ItemHolder,
 * passes ckxq clicks to the listener from setOnItemClickListener. select keeps a current and a
 * previous selection index and asks RecyclerView to redraw both rows.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.PerformanceBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class PerforListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private final List<PerformanceBean.InfoBean.ZhibBean> dataList;
    /**
     * Both selection indices start at -1, meaning nothing is selected, and select only notifies
     * indices other than -1.
     */
    private Integer lastSeleIndex = -1;

    public PerforListAdapter(Activity context, List<PerformanceBean.InfoBean.ZhibBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.performance_listview_add, parent, false);
        return new ItemHolder(v);
    }

    private Integer curSeleIndex = -1;

    private void select(int pos) {
        // The old selection is copied before it is overwritten, so both the old and the new row
        // get redrawn. For example, select(1) followed by select(3) notifies rows 1 and 3, while
        // the first call from -1 notifies only the new row.
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = pos;
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);
        }
        if (curSeleIndex != -1) {
            notifyItemChanged(curSeleIndex);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        itemHolder.tvPractise.setTag(position);
        if (dataList.isEmpty()) {
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
        } else {
            // Type 0 is labelled as a key indicator and any other type as a work indicator, each
            // with a 1-based number, so position 0 shows (1).
            if (dataList.get(position).getType() == 0) {
                itemHolder.tv1.setText("关键指标" + "(" + (position + 1) + ")");
            } else {
                itemHolder.tv1.setText("工作指标" + "(" + (position + 1) + ")");
            }
            itemHolder.tv2.setText(dataList.get(position).getTitle());//指标
            // Adding "" gives setText a String whatever type getWeight returns.
            itemHolder.tv3.setText(dataList.get(position).getWeight() + "");//权重
            itemHolder.tv4.setText(dataList.get(position).getContent());//描述
        }
    }

    @Override
    public long getItemId(int pos) {
        // The id equals the position, so ids shift when the list changes in front of a row.
        return pos;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Clicks are dropped until a listener is set.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        /**
         * position comes from the tag that onBindViewHolder wrote on the clicked view.
         */
        void onClick(View v, ViewName viewKey, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }


    /**
     * Only a view whose id is ckxq is forwarded, as PRACTISE. The listener here is set on the row
     * root and on the ckxq view.
     */
    @Override
    public void onClick(View view) {
        int pos = (int) view.getTag();
        if (null != mOnItemClickListener) {
            switch (view.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(view, ViewName.PRACTISE, pos);
                    break;
                default:
                    break;
            }
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView sqr;
        public TextView tv1, tv2, tv3, tv4,  tvPractise, zt;

        /**
         * The views are found once per inflated row. The adapter is registered on the root and on
         * ckxq so that onClick can read their position tags.
         */
        public ItemHolder(View itemView) {
            super(itemView);

            tvPractise = (TextView) itemView.findViewById(R.id.ckxq);
            sqr = (TextView) itemView.findViewById(R.id.sqr);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            zt = (TextView) itemView.findViewById(R.id.zt);
            itemView.setOnClickListener(PerforListAdapter.this);
            tvPractise.setOnClickListener(PerforListAdapter.this);

        }
    }
}
