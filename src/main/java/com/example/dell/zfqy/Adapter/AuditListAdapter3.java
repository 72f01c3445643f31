/*
 * Gives the going-out and trip step list to ApproverStepsAdapter as it is, so both screens share
 * these step rows.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails4Bean;

import java.util.List;

/**
 * 审批人 of a going-out request (DetailsOfGoingOutActivity) and a business trip
 * (TravelDetailsActivity): ApproverStepsAdapter's rows, one per
 * OvertimeDetails4Bean.InfoBean.ApprovalIdBean.
 */
public class AuditListAdapter3 extends ApproverStepsAdapter {
    /**
     * Kept by reference, so fill the list before binding.
     */
    public AuditListAdapter3(Activity context, List<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }
}
