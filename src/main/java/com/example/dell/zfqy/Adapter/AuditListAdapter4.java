/*
 * Sends a leave request's approval steps to ApproverStepsAdapter unchanged; all row drawing
 * happens there.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails2Bean;

import java.util.List;

/**
 * 审批人 of a leave request (LeaveDetailsActivity): ApproverStepsAdapter's rows, one per
 * OvertimeDetails2Bean.InfoBean.ApprovalIdBean.
 */
public class AuditListAdapter4 extends ApproverStepsAdapter {
    /**
     * The list is kept, not copied, and rows follow its order.
     */
    public AuditListAdapter4(Activity context, List<OvertimeDetails2Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }
}
