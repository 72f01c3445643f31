/*
 * Read-only page that shows the enterprise, department and position saved in shared preferences;
 * nothing is fetched, and the only action is closing the page.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;

/**
 * 企业信息：登录时保存的企业、部门和职位
 */
public class EnterpriseInformationActivity extends BaseActivityMvp {
    private RelativeLayout setting;
    private TextView tv1, tv2, tv3;
    private SharedPreferencesUtil perferncesUtils;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_enterpriseinformation;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        perferncesUtils = new SharedPreferencesUtil(this);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        // A missing key shows an empty string. Values are read once in initView, so changes made
        // while the page is open do not appear.
        tv1.setText("" + perferncesUtils.getValue("Enterprise", ""));
        tv2.setText("" + perferncesUtils.getValue("Department", ""));
        tv3.setText("" + perferncesUtils.getValue("UserPosition", ""));
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
