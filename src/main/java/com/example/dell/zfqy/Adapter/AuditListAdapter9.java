/*
 * Passes a performance plan's approval steps to ApproverStepsAdapter unchanged; AuditListAdapters3
 * shows the same plan's copied-to names.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.PerformanceBean;

import java.util.List;

/**
 * 审批人 of a performance plan (PerformanceDetailsActivity, ModifyPerformanceDetailsActivity,
 * SuperiorModifyPerformanceDetailsActivity): ApproverStepsAdapter's rows, one per
 * PerformanceBean.InfoBean.ApprovalIdBean.
 */
public class AuditListAdapter9 extends ApproverStepsAdapter {
    /**
     * Kept by reference, so the screens fill the list before binding.
     */
    public AuditListAdapter9(Activity context, List<PerformanceBean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }
}
