/*
 * A menu screen for summaries. Four rows open the week-summary screen, the month-summary screen,
 * and the sent and received lists. The setting header closes the screen. initView looks up the
 * five views, and setListener then registers the activity itself as their click listener. So
 * setListener must run after initView, or it dereferences null fields. widgetClick routes each
 * click by view id.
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

public class JournalActivity extends BaseActivityMvp {
    /**
     * These are assigned in initView and then read in setListener.
     */
    private LinearLayout xzzj, yzj, wcsd, wsdd;
    private RelativeLayout setting;

    @Override
    public void widgetClick(View v) {
        // Each case starts its target activity with a bare Intent and no extras. The default case
        // ignores clicks from any other view.
        switch (v.getId()) {
            case R.id.xzzj:
                startActivity(new Intent(this, WeekSummaryActivity.class));
                break;
            case R.id.yzj:
                startActivity(new Intent(this, MonthlySummaryActivity.class));
                break;
            case R.id.wcsd:
                startActivity(new Intent(this, MySendWeekActvity.class));
                break;
            case R.id.wsdd:
                startActivity(new Intent(this, MyReceivedWeekActvity.class));
                break;
            // Here the setting header acts as a back button: it finishes this activity instead of
            // opening settings.
            case R.id.setting:
                finish();
                break;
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
        return R.layout.journal_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        xzzj = (LinearLayout) findViewById(R.id.xzzj);
        yzj = (LinearLayout) findViewById(R.id.yzj);

        wcsd = (LinearLayout) findViewById(R.id.wcsd);
        wsdd = (LinearLayout) findViewById(R.id.wsdd);
        setting = (RelativeLayout) findViewById(R.id.setting);
    }

    @Override
    public void setListener() {
        // Passing this compiles only because the base activity is a View.OnClickListener. The five
        // views registered here are exactly the ids switched on in widgetClick.
        xzzj.setOnClickListener(this);
        yzj.setOnClickListener(this);
        wcsd.setOnClickListener(this);
        wsdd.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
