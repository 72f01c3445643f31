package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.OvertimeDetails5Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 审批人: the approver steps of an overtime request (DetailsProposalActivity), one row per OvertimeDetails5Bean.InfoBean.ApprovalIdBean in approval order. A row shows the
 * step number, the approver's name, the step's state (status 0 待审批, 1 已同意, 2 已拒绝) and,
 * once the approver has acted, when.
 */
public class AuditListAdapter6 extends RecyclerView.Adapter<AuditListAdapter6.ViewHolder> {
    /**
     * Held by reference, not copied: the caller fills it before creating the adapter.
     */
    private final List<OvertimeDetails5Bean.InfoBean.ApprovalIdBean> dataList;
    private final Context context;

    public AuditListAdapter6(Activity context, List<OvertimeDetails5Bean.InfoBean.ApprovalIdBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audit_list_adapter6, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OvertimeDetails5Bean.InfoBean.ApprovalIdBean item = dataList.get(position);
        holder.tv1.setText("" + (position + 1));
        holder.name.setText(item.getName() == null ? "" : item.getName());
        // Every branch sets both the text and the colour, so a recycled row keeps nothing of
        // the row it showed before.
        if (item.getStatus() == 1) {
            holder.zt.setText("已同意");
            holder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
        } else if (item.getStatus() == 2) {
            holder.zt.setText("已拒绝");
            holder.zt.setTextColor(context.getResources().getColor(R.color.yjjs));
        } else {
            holder.zt.setText("待审批");
            holder.zt.setTextColor(context.getResources().getColor(R.color.shzs));
        }
        // updated_at is "" while the approver has not acted yet.
        if (TextUtils.isEmpty(item.getUpdated_at())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(item.getUpdated_at());
        }
    }

    /**
     * The callers turn stable ids on; an approver's place in the chain is its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView name;
        TextView zt;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            name = (TextView) itemView.findViewById(R.id.name);
            zt = (TextView) itemView.findViewById(R.id.zt);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
