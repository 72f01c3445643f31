/*
 * Shows a reserve-fund request's copied-to names through NameListAdapter in item_cc_name rows.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;

import com.example.dell.zfqy.Bean.ReserveFundBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 抄送人 of a reserve-fund request (ReserveFundDetailsActivity): NameListAdapter's rows, one per
 * ReserveFundBean.InfoBean.CcUsersidBean.
 */
public class AuditListAdapters6 extends NameListAdapter {
    /**
     * context is unused, and rows follow the list, which is held, not copied.
     */
    public AuditListAdapters6(Activity context, List<ReserveFundBean.InfoBean.CcUsersidBean> dataList) {
        super(dataList, R.layout.item_cc_name);
    }
}
