/*
 * Shows a scored plan's copied-to names through NameListAdapter in item_cc_name rows, beside
 * AuditListAdapter10's approval steps from the same reply.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 抄送人 of a scored plan (SelfEvaluationActivity, SelfAssessmentRevisionActivity,
 * SuperiorScoreActivity, SuperiorRatingDetailsActivity): NameListAdapter's rows, one per
 * SelEvaluationBean.InfoBean.CcUseridsBean.
 */
public class AuditListAdapters4 extends NameListAdapter {
    /**
     * context is unused, and the list is held, not copied.
     */
    public AuditListAdapters4(Activity context, List<SelEvaluationBean.InfoBean.CcUseridsBean> dataList) {
        super(dataList, R.layout.item_cc_name);
    }
}
