/*
 * Passes a meeting's approval steps to ApproverStepsAdapter unchanged; AuditListAdapter8 shows the
 * same reply's copied-to names.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails1Bean;

import java.util.List;

/**
 * 审批人 of a meeting request (MeetDetailsActivity): ApproverStepsAdapter's rows, one per
 * OvertimeDetails1Bean.InfoBean.ApprovalIdBean.
 */
public class AuditListAdapter5 extends ApproverStepsAdapter {
    /**
     * Kept by reference, so later changes need notifyDataSetChanged.
     */
    public AuditListAdapter5(Activity context, List<OvertimeDetails1Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }
}
