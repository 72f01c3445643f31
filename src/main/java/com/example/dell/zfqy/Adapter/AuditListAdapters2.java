/*
 * Shows a summary's copied-to people by name through NameListAdapter in item_cc_name rows, without
 * any approval state.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.MyLogDetailsWeekBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 抄送人 of a weekly or monthly summary (LogDetailsActvity): NameListAdapter's rows, one per
 * MyLogDetailsWeekBean.InfoBean.CcUseridsBean.
 */
public class AuditListAdapters2 extends NameListAdapter {
    /**
     * context is unused, and the list is held by reference.
     */
    public AuditListAdapters2(Activity context, List<MyLogDetailsWeekBean.InfoBean.CcUseridsBean> dataList) {
        super(dataList, R.layout.item_cc_name);
    }
}
