package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.dell.zfqy.Adapter.AuditListAdapter13;
import com.example.dell.zfqy.Bean.ProcurementDetailsBean;
import com.example.dell.zfqy.Bean.ReserveFundBean;
import com.example.dell.zfqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购申请审批流程详情：/api/purchasedetail、/api/purchaseurge、/api/purchaserevoke、/api/apprpurchase
 */
public class ProcurementDetailsActivity extends ApprovalDetailsActivity {
    private TextView tv1, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;

    @Override
    protected String api() {
        return "purchase";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_procurementdetails;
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
    }

    @Override
    protected void show(String s) {
        ProcurementDetailsBean.InfoEntity info = gson.fromJson(s, ProcurementDetailsBean.class).getInfo();
        tv1.setText("" + info.getName());
        tv3.setText("" + info.getDepartment());
        tv4.setText("" + info.getType_name());
        tv5.setText("" + info.getPurchase_goods());
        tv6.setText("" + info.getPurchase_amount() + "元");
        tv7.setText("" + info.getPurchase_reason());
        tv8.setText("" + info.getCreated_at());
        tv9.setText("申请人-" + info.getName());
        showImages(info.getImg());
        List<ReserveFundBean.InfoBean.ApprIdBean> footlist = info.getAppr_id();
        List<String> names = new ArrayList<>();
        for (int j = 0; j < footlist.size(); j++) {
            names.add(footlist.get(j).getName());
        }
        tv10.setText("审核人-" + TextUtils.join(",", names));
        showSteps(footlist.size() > 0 ? new AuditListAdapter13(this, footlist) : null);
        showState(info.getStatus(), info.getIs_del(), info.getIs_ok(), info.getReason());
    }
}
