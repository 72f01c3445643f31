/*
 * Shows a read-only list of indicator rows, each with a numbered label, title, weight, content and
 * two scores, where a zero score shows a placeholder text. Binding tags the row view and detail
 * button with the position. onClick forwards detail-button taps to the listener set through
 * setOnItemClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class SuperiorRatingListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Kept by reference; getItemCount and every bind read it directly.
     */
    private final List<SelEvaluationBean.InfoBean.ZhibBean> dataList;
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    private Context context;

    public SuperiorRatingListAdapter(Activity context, List<SelEvaluationBean.InfoBean.ZhibBean> postList) {
        this.context = context;
        dataList = postList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout serves all rows; viewType is not used.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superiorrating_listview_add, parent, false);
            return new ItemHolder(v);

    }

    /**
     * Moves the selection marker and refreshes only the affected rows; from -1, select(4)
     * refreshes row 4 alone, and a later select(1) refreshes rows 4 and 1.
     */
    private void select(int seleP) {
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = seleP;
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
        // An empty list skips all filling: the holder goes to the base payload bind, the row is
        // notified again and the method returns.
        if (dataList.isEmpty()){
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
            return;
        }
        // Both label kinds number the row as position + 1, so row 0 reads 关键指标(1) or 工作指标(1).
        if (dataList.get(position).getType() == 0) {
            itemHolder.tv1.setText("关键指标(" + (position + 1) + ")");
        } else {
            itemHolder.tv1.setText("工作指标(" + (position + 1) + ")");
        }

        // A score of 0 shows 待评分 instead of 0%; any other value gets a percent sign, so 85 shows
        // as 85%. The own score below follows the same rule.
        if (dataList.get(position).getUpscore() == 0){
            itemHolder.tv5.setText("待评分");
        }else {
            itemHolder.tv5.setText(dataList.get(position).getUpscore() + "%");
        }

        if (dataList.get(position).getMyscore() == 0){
            itemHolder.tv6.setText("待评分");
        }else {
            itemHolder.tv6.setText(dataList.get(position).getMyscore() + "%");
        }

        // Prefixing "" turns each value into a String: a number prints as its digits and a null
        // prints as the text null.
        itemHolder.tv2.setText("" + dataList.get(position).getTitle());
        itemHolder.tv3.setText("" + dataList.get(position).getWeight());
        itemHolder.tv4.setText("" + dataList.get(position).getContent());


    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the slot, not the data.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * RecyclerView的item的点击事件在ViewHolder里处理
     */
    @Override
    public void onClick(View v) {
        // Both the row view and the detail button carry this tag from onBindViewHolder.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Only the ckxq button is forwarded, as PRACTISE; any other id falls through to
            // default.
            switch (v.getId()){
                case R.id.ckxq://点击查看详情按钮
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up the row's views once; the row and its detail button both use this adapter as their
     * click handler.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView zt,tv1;
        public TextView tv2, tv3, tv4,tv5,tv6;
        public TextView sqr, tvPractise;

        public ItemHolder(View v) {
            super(v);
            tvPractise = (TextView) v.findViewById(R.id.ckxq);
            sqr = (TextView) v.findViewById(R.id.sqr);
            tv1 = (TextView) v.findViewById(R.id.tv1);
            tv2 = (TextView) v.findViewById(R.id.tv2);
            tv3 = (TextView) v.findViewById(R.id.tv3);
            tv4 = (TextView) v.findViewById(R.id.tv4);
            tv5 = (TextView) v.findViewById(R.id.tv5);
            tv6 = (TextView) v.findViewById(R.id.tv6);
            zt = (TextView) v.findViewById(R.id.zt);
            v.setOnClickListener(SuperiorRatingListAdapter.this);
            tvPractise.setOnClickListener(SuperiorRatingListAdapter.this);
        }
    }

}
