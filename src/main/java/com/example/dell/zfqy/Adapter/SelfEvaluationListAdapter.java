/*
 * Shows each ZhibBean in the caller's list as a RecyclerView row of scoring details.
 * onCreateViewHolder inflates the row, and ItemHolder looks up its TextViews once and registers
 * the adapter as click listener on the row and its ckxq view. onBindViewHolder stores the position
 * in both views' tags and fills the text from the item at that position. onClick reads the tag
 * back and reports the click to the listener given to setOnItemClickListener. The list is kept as
 * passed, so getItemCount and later binds see the caller's changes.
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

/**
 * 绩效评分Adapter
 */
public class SelfEvaluationListAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * Tells the listener which part of a row was clicked; onClick only ever passes PRACTISE.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    private final List<SelEvaluationBean.InfoBean.ZhibBean> dataList;
    private Context context; // 上下文

    /**
     * Both indices use -1 for no selection, so the first select call has no earlier row to redraw.
     */
    private Integer lastSeleIndex = -1; // 前一个选中项的position
    private Integer curSeleIndex = -1; // 当前选中项的position

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SelfEvaluationListAdapter(Activity context, List<SelEvaluationBean.InfoBean.ZhibBean> list) {
        this.context = context;
        this.dataList = list;
    }

    // 当需要一个新的RecyclerView.ViewHolder时，RecyclerView调用该方法。
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selfevaluation_listview_add, parent, false);
        return new ItemHolder(view);
    }


    // 选中某项，刷新前一个选中项和当前选中项
    private void select(int position) {
        // The current index is saved as the previous one before it is replaced, so both rows get
        // redrawn; selecting 4 while 2 is selected notifies 2 and then 4.
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = position;

        if (lastSeleIndex != -1) notifyItemChanged(lastSeleIndex);
        if (curSeleIndex != -1) notifyItemChanged(curSeleIndex);
    }

    // 当RecyclerView需要在某个position上绑定数据时，它将调用该方法（由ViewHolder持有），更新ViewHolder的内容以反映给定位置的项目。
    // 这种使用ViewHolder而不是View.setTag(Object)或findViewById()的方法可以保存findViewById()调用，并使显示项的RecyclerView重复刷新更平滑。
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // onClick recovers the position from this tag, which is rewritten on every bind because a
        // recycled holder may last have shown another position.
        itemHolder.itemView.setTag(position);
        itemHolder.tvPractise.setTag(position);

        if (dataList.isEmpty()) {
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
        } else {

            // Type 0 is labelled 关键指标 and any other type 工作指标, numbered from one, so position 0
            // shows (1).
            if (dataList.get(position).getType() == 0) {

                itemHolder.tv1.setText("关键指标(" + (position + 1) + ")");
            } else {
                itemHolder.tv1.setText("工作指标(" + (position + 1) + ")");
            }

            // A score of 0 is shown as 待评分 and any other value as a percentage, so 85 shows 85%.
            if (dataList.get(position).getMyscore() == 0) {
                itemHolder.tv5.setText("待评分");
            } else {

                itemHolder.tv5.setText(dataList.get(position).getMyscore() + "%");
            }

            // The same rule applies to the up score shown in tv6.
            if (dataList.get(position).getUpscore() == 0) {
                itemHolder.tv6.setText("待评分");
            } else {

                itemHolder.tv6.setText(dataList.get(position).getUpscore() + "%");
            }


            itemHolder.tv2.setText(dataList.get(position).getTitle());
            // Concatenating with an empty string turns the weight into text before it reaches
            // setText.
            itemHolder.tv3.setText(dataList.get(position).getWeight()+"");
            itemHolder.tv4.setText(dataList.get(position).getContent());
        }


    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they follow the row's place rather than its data.
        return i;
    }

    // 返回此适配器中的数据集大小。
    @Override
    public int getItemCount() {
        // After changing the list, the caller must notify the adapter so RecyclerView reads this
        // count again.
        return dataList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr;
        public TextView zt; // 状态
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv6;


        public ItemHolder(View itemView) {
            super(itemView);
            tvPractise = (TextView) itemView.findViewById(R.id.ckxq);
            sqr = (TextView) itemView.findViewById(R.id.sqr);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            tv5 = (TextView) itemView.findViewById(R.id.tv5);
            tv6 = (TextView) itemView.findViewById(R.id.tv6);


            zt = (TextView) itemView.findViewById(R.id.zt);

            // The row root and the ckxq view are wired here. onClick forwards only views whose id
            // is ckxq.
            itemView.setOnClickListener(SelfEvaluationListAdapter.this);
            tvPractise.setOnClickListener(SelfEvaluationListAdapter.this);

        }
    }

    /**
     * With no listener set, onClick still reads the tag but then ignores the click.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry an Integer tag set in onBindViewHolder, so this unboxing cast
        // holds for either.
        int position = (int) v.getTag();

        if (mOnItemClickListener != null) {
            // Clicks on the row root have a different id and fall through to the default branch.
            switch (v.getId()) {

                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    /* do nothing */
                    break;
            }


        }

    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }


}
