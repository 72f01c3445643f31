/*
 * Shows the copied-to names of a plan, as its approver sees it, through NameListAdapter, next to
 * AuditListAdapter12's steps.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.SupeiorPerformanceDetailes;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 抄送人 of a plan as its approver sees it (SuperiorPerformanceDetailsActivity): NameListAdapter's
 * rows, one per SupeiorPerformanceDetailes.InfoBean.CcUseridsBean.
 */
public class AuditListAdapters5 extends NameListAdapter {
    /**
     * context is ignored, and the list is held by reference.
     */
    public AuditListAdapters5(Activity context, List<SupeiorPerformanceDetailes.InfoBean.CcUseridsBean> dataList) {
        super(dataList, R.layout.item_cc_name);
    }
}
