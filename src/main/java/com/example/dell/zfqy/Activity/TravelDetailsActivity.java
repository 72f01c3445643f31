/*
 * Shows one business-trip request for approval. api gives the endpoint stem, reasonKey changes the
 * key used for the rejection reason, and show fills the layout from the parsed TravelDetailsBean.
 */
package com.example.dell.zfqy.Activity;

import com.example.dell.zfqy.Adapter.AuditListAdapter3;
import com.example.dell.zfqy.Bean.TravelDetailsBean;
import com.example.dell.zfqy.R;

/**
 * 出差申请审批流程详情：/api/traveldetail、/api/travelurge、/api/travelrevoke、/api/apprtravel（拒绝原因 jreason）
 */
public class TravelDetailsActivity extends ApprovalDetailsActivity {

    @Override
    protected String api() {
        return "travel";
    }

    @Override
    protected String reasonKey() {
        return "jreason";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_traveldetails;
    }

    @Override
    protected void show(String s) {
        TravelDetailsBean.InfoBean info = gson.fromJson(s, TravelDetailsBean.class).getInfo();
        text(R.id.tv1, info.getName());
        text(R.id.tv3, info.getDepartment());
        text(R.id.tv4, info.getVehicle());
        text(R.id.tv5, info.getDeparture_city());
        text(R.id.tv6, info.getDestination_city());
        text(R.id.tv7, info.getStart_time());
        text(R.id.tv8, info.getEnd_time());
        text(R.id.tv9, info.getDuration());
        text(R.id.tv10, info.getReason());
        text(R.id.tv11, info.getCreated_at());
        text(R.id.tv12, "申请人-" + info.getName());
        showImages(info.getImg());
        showApprovers(R.id.tv13, info.getApproval_id(), new AuditListAdapter3(this, info.getApproval_id()));
        // The rejection reason passed to showState is getJreason. It is separate from the trip
        // reason shown in tv10.
        showState(info.getStatus(), info.getIs_del(), info.getIs_ok(), info.getJreason());
    }
}
