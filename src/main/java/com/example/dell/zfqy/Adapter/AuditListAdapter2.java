/*
 * Passes a contract's approval steps straight to ApproverStepsAdapter, which numbers them and
 * shows their state and time.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.ContractDetails1Bean;

import java.util.List;

/**
 * 审批人 of a contract request (ContractDetailsActivity): ApproverStepsAdapter's rows, one per
 * ContractDetails1Bean.InfoBean.ApprovalIdBean.
 */
public class AuditListAdapter2 extends ApproverStepsAdapter {
    /**
     * The list is kept, not copied.
     */
    public AuditListAdapter2(Activity context, List<ContractDetails1Bean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }
}
