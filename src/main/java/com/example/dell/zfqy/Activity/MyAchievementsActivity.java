/*
 * Menu page in which each of six rows opens a separate performance or scoring page and the setting
 * row closes this page. It holds no data, and each target is started without extras, so this page
 * stays below it on the back stack.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

/**
 * 我的成果：绩效和评分各入口
 */
public class MyAchievementsActivity extends BaseActivityMvp {
    /**
     * Each row is mapped to its target page in widgetClick and must be registered in setListener
     * to react.
     */
    private LinearLayout ll1, ll2, ll3, ll4, ll5, ll6;
    private RelativeLayout setting;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            //新建绩效
            case R.id.ll1:
                // No extras are passed, so the target pages receive nothing from here.
                startActivity(new Intent(this, AchievementsActivity.class));
                break;
            //我的绩效
            case R.id.ll2:
                startActivity(new Intent(this, ManagementPerformanceActvity.class));
                break;
            //绩效修改
            case R.id.ll3:
                startActivity(new Intent(this, ModifyPerformanceActvity.class));
                break;
            //绩效审批
            case R.id.ll4:
                startActivity(new Intent(this, PerformanceAuditActvity.class));
                break;
            //评分审批
            case R.id.ll5:
                startActivity(new Intent(this, GradingApprovalActvity.class));
                break;
            //评分管理
            case R.id.ll6:
                startActivity(new Intent(this, ScoreManagementActvity.class));
                break;
            case R.id.setting:
                finish();
                break;
            // Taps on any other view are ignored.
            default:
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
        return R.layout.activity_myachievements;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);
        ll6 = (LinearLayout) findViewById(R.id.ll6);
        setting = (RelativeLayout) findViewById(R.id.setting);
    }

    @Override
    public void setListener() {
        // A row found in initView but missing from this list would not respond to taps.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
