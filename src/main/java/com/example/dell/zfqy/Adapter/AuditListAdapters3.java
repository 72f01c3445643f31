/*
 * Shows a performance plan's copied-to names through NameListAdapter in item_cc_name rows and adds
 * nothing to the base binding.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.PerformanceBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 抄送人 of a performance plan (PerformanceDetailsActivity, ModifyPerformanceDetailsActivity,
 * SuperiorModifyPerformanceDetailsActivity): NameListAdapter's rows, one per
 * PerformanceBean.InfoBean.CcUseridsBean.
 */
public class AuditListAdapters3 extends NameListAdapter {
    /**
     * The activity context goes unused, and the list is kept, not copied.
     */
    public AuditListAdapters3(Activity context, List<PerformanceBean.InfoBean.CcUseridsBean> dataList) {
        super(dataList, R.layout.item_cc_name);
    }
}
