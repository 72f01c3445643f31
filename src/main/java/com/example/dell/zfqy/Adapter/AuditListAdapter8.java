/*
 * Shows a meeting's copied-to people by name through NameListAdapter in item_cc_name rows, with no
 * step state or time.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.OvertimeDetails1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 抄送人 of a meeting request (MeetDetailsActivity): NameListAdapter's rows, one per
 * OvertimeDetails1Bean.InfoBean.CcUseridsBean.
 */
public class AuditListAdapter8 extends NameListAdapter {
    /**
     * context is not used, and the list is kept, not copied.
     */
    public AuditListAdapter8(Activity context, List<OvertimeDetails1Bean.InfoBean.CcUseridsBean> dataList) {
        super(dataList, R.layout.item_cc_name);
    }
}
