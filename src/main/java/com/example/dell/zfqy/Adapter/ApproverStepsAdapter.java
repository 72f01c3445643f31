/*
 * Adds approval state and time to NameListAdapter's numbered name rows. The base class fills tv1
 * and name, and this class then fills zt and time from the same list. Both classes hold the one
 * list the caller passed, so a change to it shows after notifyDataSetChanged. The
 * item_approver_step layout must have zt and time views, because they are used without a null
 * check.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.example.dell.zfqy.Bean.ApprovalStep;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 审批人: the approver steps of a request or plan, one row per ApprovalStep in approval order
 * (each AuditListAdapterN names the step type of its details reply). A row shows the step number,
 * the approver's name, the step's state (status 0 待审批, 1 已同意, 2 已拒绝) and, once the
 * approver has acted, when.
 */
public class ApproverStepsAdapter extends NameListAdapter {
    /**
     * Held by reference, not copied: the caller fills it before creating the adapter.
     */
    private final List<? extends ApprovalStep> dataList;
    /**
     * Used only to look up the status colours on each bind.
     */
    private final Context context;

    protected ApproverStepsAdapter(Activity context, List<? extends ApprovalStep> dataList) {
        super(dataList, R.layout.item_approver_step);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Number and name come first from NameListAdapter; this method then adds only the state
        // and the time.
        super.onBindViewHolder(holder, position);
        ApprovalStep item = dataList.get(position);
        // Every branch sets both the text and the colour, so a recycled row keeps nothing of
        // the row it showed before.
        if (item.getStatus() == 1) {
            holder.zt.setText("已同意");
            holder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
        } else if (item.getStatus() == 2) {
            holder.zt.setText("已拒绝");
            holder.zt.setTextColor(context.getResources().getColor(R.color.yjjs));
        } else {
            // Any status other than 1 or 2, such as 0 or an unexpected 5, is shown as waiting.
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
}
