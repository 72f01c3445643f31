package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.dell.zfqy.Adapter.AuditListAdapter13;
import com.example.dell.zfqy.Bean.OfficialSealDetailsBean;
import com.example.dell.zfqy.Bean.ReserveFundBean;
import com.example.dell.zfqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用章申请审批流程详情：/api/sealdetail、/api/sealurge、/api/sealrevoke、/api/apprseal
 */
public class OfficialSealDetailsActivity extends ApprovalDetailsActivity {
    private TextView tv1, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11;

    @Override
    protected String api() {
        return "seal";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_officialsealdetails;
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
    }

    @Override
    protected void show(String s) {
        OfficialSealDetailsBean.InfoBean info = gson.fromJson(s, OfficialSealDetailsBean.class).getInfo();
        tv1.setText("" + info.getUser_name());
        tv3.setText("" + info.getDepartment());
        tv4.setText("" + info.getSeal_date());
        tv5.setText("" + info.getFile_name());
        tv6.setText("" + info.getFile_count());
        tv7.setText("" + info.getFile_type_name());
        tv8.setText("" + info.getSeal_type_name());
        tv9.setText("" + info.getCreated_at());
        tv10.setText("申请人-" + info.getUser_name());
        showImages(info.getImg());
        List<ReserveFundBean.InfoBean.ApprIdBean> footlist = info.getAppr_id();
        List<String> names = new ArrayList<>();
        for (int j = 0; j < footlist.size(); j++) {
            names.add(footlist.get(j).getName());
        }
        tv11.setText("审核人-" + TextUtils.join(",", names));
        showSteps(footlist.size() > 0 ? new AuditListAdapter13(this, footlist) : null);
        showState(info.getStatus(), info.getIs_del(), info.getIs_ok(), info.getReason());
    }
}
