/*
 * Passes a scored plan's approval steps to ApproverStepsAdapter unchanged; the numbering, state,
 * colour and time all come from there.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.SelEvaluationBean;

import java.util.List;

/**
 * 审批人 of a scored plan (SelfEvaluationActivity, SelfAssessmentRevisionActivity,
 * SuperiorScoreActivity, SuperiorRatingDetailsActivity): ApproverStepsAdapter's rows, one per
 * SelEvaluationBean.InfoBean.ApprovalIdBean.
 */
public class AuditListAdapter10 extends ApproverStepsAdapter {
    /**
     * The list is kept, not copied, so fill it before binding.
     */
    public AuditListAdapter10(Activity context, List<SelEvaluationBean.InfoBean.ApprovalIdBean> dataList) {
        super(context, dataList);
    }
}
