/*
 * Hands the reserve-fund request's ApprIdBean steps to ApproverStepsAdapter unchanged, so all
 * three detail screens draw the same step rows.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.ReserveFundBean;

import java.util.List;

/**
 * 审批人 of a reserve-fund request (ReserveFundDetailsActivity), which the seal and purchase details
 * (OfficialSealDetailsActivity, ProcurementDetailsActivity) share: ApproverStepsAdapter's rows, one
 * per ReserveFundBean.InfoBean.ApprIdBean.
 */
public class AuditListAdapter13 extends ApproverStepsAdapter {
    /**
     * Rows follow the list's order, and the list is kept, not copied.
     */
    public AuditListAdapter13(Activity context, List<ReserveFundBean.InfoBean.ApprIdBean> dataList) {
        super(context, dataList);
    }
}
