/*
 * Shows one purchase request for approval. api gives the endpoint stem, and show fills the
 * layout's text fields, photos, approvers and approval state from the parsed
 * ProcurementDetailsBean.
 */
package com.example.dell.zfqy.Activity;

import com.example.dell.zfqy.Adapter.AuditListAdapter13;
import com.example.dell.zfqy.Bean.ProcurementDetailsBean;
import com.example.dell.zfqy.R;

/**
 * 采购申请审批流程详情：/api/purchasedetail、/api/purchaseurge、/api/purchaserevoke、/api/apprpurchase
 */
public class ProcurementDetailsActivity extends ApprovalDetailsActivity {

    @Override
    protected String api() {
        return "purchase";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_procurementdetails;
    }

    @Override
    protected void show(String s) {
        ProcurementDetailsBean.InfoEntity info = gson.fromJson(s, ProcurementDetailsBean.class).getInfo();
        text(R.id.tv1, info.getName());
        text(R.id.tv3, info.getDepartment());
        text(R.id.tv4, info.getType_name());
        text(R.id.tv5, info.getPurchase_goods());
        // The amount is shown with 元 appended, and the applicant's name fills both tv1 and tv9.
        text(R.id.tv6, info.getPurchase_amount() + "元");
        text(R.id.tv7, info.getPurchase_reason());
        text(R.id.tv8, info.getCreated_at());
        text(R.id.tv9, "申请人-" + info.getName());
        showImages(info.getImg());
        // The same approver list is passed both as the data and into the AuditListAdapter13 that
        // displays it.
        showApprovers(R.id.tv10, info.getAppr_id(), new AuditListAdapter13(this, info.getAppr_id()));
        showState(info.getStatus(), info.getIs_del(), info.getIs_ok(), info.getReason());
    }
}
