/*
 * Displays grading-approval records, one row per GradingApprovalBean.InfoBean. Each bind turns two
 * flags into "not scored"/"scored" badges, a status code into a status label, and two scores into
 * text, with 0 shown as a dash. The position is tagged on the row and on ckxq, and a tap on ckxq
 * reaches the registered listener as PRACTISE.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.GradingApprovalBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 评分审批列表适配器
 */
public class GradingApprovalAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final List<GradingApprovalBean.InfoBean> dataList; //数量
    private Context context;


    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public GradingApprovalAdapter(Activity activity, List<GradingApprovalBean.InfoBean> list) {
        this.context = activity;
        dataList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gradingapproval_listview_add, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        itemHolder.tvPractise.setTag(position);

        // The title is set as is, without converting it to a String.
        itemHolder.sqr.setText(dataList.get(position).getTitle());

        // getIsmy() of 0 gives the "not scored" badge in the yjjs colours. Any other value gives
        // the "scored" badge in the ytgs colours.
        if (dataList.get(position).getIsmy() == 0) {
            itemHolder.tv1.setText("未评分");
            itemHolder.tv1.setTextColor(context.getResources().getColor(R.color.yjjs));
            itemHolder.tv1.setBackgroundResource(R.drawable.backdrop_yjjs_and);
        } else {
            itemHolder.tv1.setText("已评分");
            itemHolder.tv1.setTextColor(context.getResources().getColor(R.color.ytgs));
            itemHolder.tv1.setBackgroundResource(R.drawable.backdrop_ytgs_and);
        }
        // getIsup() drives the second badge, tv3, using the same 0 versus non-zero rule.
        if (dataList.get(position).getIsup() == 0) {
            itemHolder.tv3.setText("未评分");
            itemHolder.tv3.setTextColor(context.getResources().getColor(R.color.yjjs));
            itemHolder.tv3.setBackgroundResource(R.drawable.backdrop_yjjs_and);
        } else {
            itemHolder.tv3.setText("已评分");
            itemHolder.tv3.setTextColor(context.getResources().getColor(R.color.ytgs));
            itemHolder.tv3.setBackgroundResource(R.drawable.backdrop_ytgs_and);
        }
        // Status codes 1 to 4 map to in progress, approved, withdrawn and rejected. Any other code
        // leaves zt with the text from the holder's previous bind.
        if (dataList.get(position).getStatus() == 1) {
            itemHolder.zt.setText("审批中");
        } else if (dataList.get(position).getStatus() == 2) {
            itemHolder.zt.setText("已审批");
        } else if (dataList.get(position).getStatus() == 3) {
            itemHolder.zt.setText("已撤销");
        } else if (dataList.get(position).getStatus() == 4) {
            itemHolder.zt.setText("已拒绝");

        }
        // A score of 0 is shown as a dash, so an actual score of zero looks the same as no score.
        // For example, myscore 85 shows "85", and myscore 0 shows "——".
        if (dataList.get(position).getMyscore() == 0) {
            itemHolder.tv9.setText("——");
        } else {
            itemHolder.tv9.setText("" + dataList.get(position).getMyscore());
        }
        if (dataList.get(position).getUpscore() == 0) {
            itemHolder.tv4.setText("——");
        } else {
            itemHolder.tv4.setText("" + dataList.get(position).getUpscore());
        }


        // Prefixing "" turns the creation time into a String, so a null shows as the text "null".
        itemHolder.tv5.setText("" + dataList.get(position).getCreated_at());

    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public int getItemCount() {
        // The count is read from the list passed to the constructor, which is stored without
        // copying.
        return dataList.size();
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    // 定义个回调接口
    public interface OnRecyclerViewItemClickListener {
        //点击事件
        void onClick(View view, ViewName viewName, int position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView tvPractise;
        //申请人
        public TextView sqr;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;

        public TextView tv9;
        public TextView zt;
        private RelativeLayout rl;

        public ItemHolder(View itemView) {
            super(itemView);
            tvPractise = (TextView) itemView.findViewById(R.id.ckxq);
            //申请人
            sqr = (TextView) itemView.findViewById(R.id.sqr);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            tv5 = (TextView) itemView.findViewById(R.id.tv5);

            tv9 = (TextView) itemView.findViewById(R.id.tv9);


            rl = (RelativeLayout) itemView.findViewById(R.id.rl);

            //审批状态
            zt = (TextView) itemView.findViewById(R.id.zt);

            // Both the row and ckxq use this adapter as their click listener, but only ckxq clicks
            // are forwarded.
            itemView.setOnClickListener(GradingApprovalAdapter.this);
            tvPractise.setOnClickListener(GradingApprovalAdapter.this);
        }
    }

    @Override
    public void onClick(View v) {
        // This reads the Integer position tag that onBindViewHolder sets on both registered views.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;

                default:
                    break;
            }
        }
    }
}
