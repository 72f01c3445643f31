package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.dell.zfqy.Adapter.AuditListAdapter3;
import com.example.dell.zfqy.Bean.OvertimeDetails4Bean;
import com.example.dell.zfqy.Bean.TravelDetailsBean;
import com.example.dell.zfqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 出差申请审批流程详情：/api/traveldetail、/api/travelurge、/api/travelrevoke、/api/apprtravel（拒绝原因 jreason）
 */
public class TravelDetailsActivity extends ApprovalDetailsActivity {
    private TextView tv1, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13;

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
    protected void initView(View mContextView, Bundle savedInstanceState) {
        super.initView(mContextView, savedInstanceState);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv11 = (TextView) findViewById(R.id.tv11);
        tv12 = (TextView) findViewById(R.id.tv12);
        tv13 = (TextView) findViewById(R.id.tv13);
    }

    @Override
    protected void show(String s) {
        TravelDetailsBean.InfoBean info = gson.fromJson(s, TravelDetailsBean.class).getInfo();
        tv1.setText("" + info.getName());
        tv3.setText("" + info.getDepartment());
        tv4.setText("" + info.getVehicle());
        tv5.setText("" + info.getDeparture_city());
        tv6.setText("" + info.getDestination_city());
        tv7.setText("" + info.getStart_time());
        tv8.setText("" + info.getEnd_time());
        tv9.setText("" + info.getDuration());
        tv10.setText("" + info.getReason());
        tv11.setText("" + info.getCreated_at());
        tv12.setText("申请人-" + info.getName());
        showImages(info.getImg());
        List<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> footlist = info.getApproval_id();
        List<String> names = new ArrayList<>();
        for (int j = 0; j < footlist.size(); j++) {
            names.add(footlist.get(j).getName());
        }
        tv13.setText("审核人-" + TextUtils.join(",", names));
        showSteps(footlist.size() > 0 ? new AuditListAdapter3(this, footlist) : null);
        showState(info.getStatus(), info.getIs_del(), info.getIs_ok(), info.getJreason());
    }
}
