/*
 * Hands a reimbursement's approval steps to ApproverStepsAdapter unchanged, which numbers them
 * from 1 and shows their state and time.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.RembursementDetails1Bean;

import java.util.List;

/**
 * 审批人 of a reimbursement (ReimbursementDetailsActivity): ApproverStepsAdapter's rows, one per
 * RembursementDetails1Bean.InfoBean.ApprovalIdBean.
 */
public class AuditListAdapter7 extends ApproverStepsAdapter {
    /**
     * Kept by reference, not copied.
     */
    public AuditListAdapter7(Activity context, List<RembursementDetails1Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }
}
