/*
 * Shows the list of items waiting to be scored. The stored token is read from preferences and sent
 * in a bearer-authorised POST, and Gson parses the JSON reply into GradingApprovalBean. A status
 * of 0 copies the returned entries into footlist and binds a new GradingApprovalAdapter, and
 * tapping an entry opens SelfEvaluationActivity with that entry's id. An empty reply removes the
 * adapter, and a 2009 status clears stored preferences and returns to LogingActivity. The list is
 * requested from initView and again from onResume, so every return to the screen reloads it.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.GradingApprovalAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.GradingApprovalBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 评分审批界面
 **/
public class GradingApprovalActvity extends BaseActivityMvp {
    /**
     * Holds the latest entries from the server; each successful reply replaces it with the parsed
     * list.
     */
    private List<GradingApprovalBean.InfoBean> cateList;
    /**
     * Copy of the entries given to the adapter. It is cleared and refilled in order, so its
     * positions match those of the parsed reply.
     */
    private List<GradingApprovalBean.InfoBean> footlist;
    private Gson gson;
    private RecyclerView rv;
    private RelativeLayout setting;


    /**
     * Bearer token read from preferences in initView and placed in the Authorization header of
     * every list request.
     */
    private String App_token;
    private String UserId;
    private String Username;

    private SharedPreferencesUtil perferncesUtils;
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
        return  R.layout.gradingapprovallist_activity;
    }

    @Override
    public void widgetClick(View v) {
        // Only the setting view is handled here; tapping it closes the screen.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        cateList    = new ArrayList<>();
        footlist    = new ArrayList<>();
        gson        = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Preferences must be read before SendImages runs below, because the request header is
        // built from App_token.
        App_token   = perferncesUtils.getValue("App_token", "");
        UserId      = perferncesUtils.getValue("UserId", "");
        Username    = perferncesUtils.getValue("Username", "");
        setting=(RelativeLayout) findViewById(R.id.setting);
        rv=(RecyclerView) findViewById(R.id.rv);

        // Vertical list. Change animations are turned off on the item animator, so rebound rows do
        // not cross-fade.
        rv.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        SendImages();
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list whenever the screen returns to the foreground, for example after coming
        // back from SelfEvaluationActivity.
        SendImages();
    }
    private void SendImages() {
        // Multipart POST with no form fields, so only the Authorization header identifies the
        // user. The tag ties the request to this activity in OkGo.
        OkGo.post("https://www.company.example/api/scorelist")
                .tag(this)
                .headers("Authorization","Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        GradingApprovalBean meet = gson.fromJson(s,GradingApprovalBean.class);
                        // The status is turned into text before comparing, so a numeric 0 in the
                        // JSON matches "0".
                        if (TextUtils.equals("0", meet.getStatus()+"")) {
                            cateList.clear();
                            footlist.clear();
                            cateList = meet.getInfo();
                            if (cateList.size() > 0) {
                                for (int j = 0; j < cateList.size() ; j++ ) {
                                    footlist.add(cateList.get(j));
                                }

                                // A new adapter is built on every successful reply instead of
                                // updating the old one.
                                GradingApprovalAdapter chapterAdapter = new GradingApprovalAdapter(GradingApprovalActvity.this, footlist);
                                chapterAdapter.setHasStableIds(true);
                                chapterAdapter.notifyDataSetChanged();
                                rv.setAdapter(chapterAdapter);

                                chapterAdapter.setOnItemClickListener(new GradingApprovalAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, GradingApprovalAdapter.ViewName viewName, int position) {
                                        Intent intent = new Intent(GradingApprovalActvity.this, SelfEvaluationActivity.class);//自评详情(评分)
                                        Bundle bundle = new Bundle();
                                        // position indexes meet.getInfo() directly. Because
                                        // footlist was copied from it in the same order, row 2 on
                                        // screen is the same entry, and its id goes in as a string
                                        // extra.
                                        bundle.putString("id",""+meet.getInfo().get(position).getId());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            }else {
                                // With no entries, the adapter is removed so rows from an earlier
                                // load do not stay visible.
                                rv.setAdapter(null);
                            }
                        } else if(TextUtils.equals("2009", meet.getStatus()+"")) {
                            // A 2009 status logs the user out: stored preferences are wiped, the
                            // login screen is started and this screen is closed.
                            perferncesUtils.clearData();
                            startActivity(new Intent(GradingApprovalActvity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        // The toast appends the exception text to the failure message.
                        Toast.makeText(GradingApprovalActvity.this, "失败！"+e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    @Override
    public void setListener() {
        // The activity itself is the click listener for the back area, and widgetClick handles its
        // tap.
        setting.setOnClickListener(this);
    }
}
