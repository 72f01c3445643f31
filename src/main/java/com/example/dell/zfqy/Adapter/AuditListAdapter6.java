/*
 * Passes an overtime request's approval steps to ApproverStepsAdapter as they are, and that class
 * draws every row.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails5Bean;

import java.util.List;

/**
 * 审批人 of an overtime request (DetailsProposalActivity): ApproverStepsAdapter's rows, one per
 * OvertimeDetails5Bean.InfoBean.ApprovalIdBean.
 */
public class AuditListAdapter6 extends ApproverStepsAdapter {
    /**
     * The list is kept, not copied, in step order.
     */
    public AuditListAdapter6(Activity context, List<OvertimeDetails5Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }
}
