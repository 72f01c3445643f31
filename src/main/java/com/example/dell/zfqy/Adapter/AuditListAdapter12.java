/*
 * Hands the approver-side plan's steps to ApproverStepsAdapter as they are, and every row is drawn
 * there.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.SupeiorPerformanceDetailes;

import java.util.List;

/**
 * 审批人 of a plan as its approver sees it (SuperiorPerformanceDetailsActivity):
 * ApproverStepsAdapter's rows, one per SupeiorPerformanceDetailes.InfoBean.ApprovalIdBean.
 */
public class AuditListAdapter12 extends ApproverStepsAdapter {
    /**
     * The activity's list is kept by reference, not copied.
     */
    public AuditListAdapter12(Activity context, List<SupeiorPerformanceDetailes.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }
}
