/*
 * Seal request details. It supplies "seal" as the endpoint name to the parent. Its show parses the
 * same reply into OfficialSealDetailsBean and fills the fields with the parent's text, showImages,
 * showApprovers and showState helpers.
 */
package com.example.dell.zfqy.Activity;

import com.example.dell.zfqy.Adapter.AuditListAdapter13;
import com.example.dell.zfqy.Bean.OfficialSealDetailsBean;
import com.example.dell.zfqy.R;

/**
 * 用章申请审批流程详情：/api/sealdetail、/api/sealurge、/api/sealrevoke、/api/apprseal
 */
public class OfficialSealDetailsActivity extends ApprovalDetailsActivity {

    @Override
    protected String api() {
        return "seal";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_officialsealdetails;
    }

    @Override
    protected void show(String s) {
        // Runs only after the parent has seen status 0 in this same reply.
        OfficialSealDetailsBean.InfoBean info = gson.fromJson(s, OfficialSealDetailsBean.class).getInfo();
        text(R.id.tv1, info.getUser_name());
        text(R.id.tv3, info.getDepartment());
        text(R.id.tv4, info.getSeal_date());
        text(R.id.tv5, info.getFile_name());
        text(R.id.tv6, info.getFile_count());
        text(R.id.tv7, info.getFile_type_name());
        text(R.id.tv8, info.getSeal_type_name());
        text(R.id.tv9, info.getCreated_at());
        // tv10 repeats the applicant's name with the "申请人-" prefix.
        text(R.id.tv10, "申请人-" + info.getUser_name());
        showImages(info.getImg());
        // The same appr_id list feeds both the name row and the adapter, so names in tv11 and rows
        // in rv2 appear in the same order.
        showApprovers(R.id.tv11, info.getAppr_id(), new AuditListAdapter13(this, info.getAppr_id()));
        // showState runs last, after all the fields are filled, and sets the status text and which
        // actions are visible.
        showState(info.getStatus(), info.getIs_del(), info.getIs_ok(), info.getReason());
    }
}
