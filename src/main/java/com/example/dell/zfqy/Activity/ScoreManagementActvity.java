/*
 * Lists the entries returned by the score list request and opens SuperiorRatingDetailsActivity for
 * the tapped one. SendImages posts only the stored bearer token and, on a 0 status, copies the
 * reply into footlist and installs a fresh GradingApprovalAdapter. An empty reply removes the
 * adapter, and a 2009 status clears stored preferences and opens LogingActivity. The list is
 * fetched in initView and again in onResume, so it is refreshed whenever the user comes back from
 * a details screen.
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

public class ScoreManagementActvity extends BaseActivityMvp {
    private RelativeLayout setting;
    private RecyclerView rv;
    /**
     * Reassigned to the reply's info list on success, so the list created in initView only stands
     * until the first successful reply.
     */
    private List<GradingApprovalBean.InfoBean> cateList;
    /**
     * Backing list given to the adapter; created once in initView, then cleared and refilled from
     * cateList on every successful reply.
     */
    private List<GradingApprovalBean.InfoBean> footlist;
    private Gson gson;
    private String Username;
    private String App_token;
    private String UserId;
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
       return R.layout.scoremangementllist_activity;
    }

    /**
     * App_token is read here, before the first SendImages, because the request header is built
     * from it; an absent token yields an empty string and a bearer header with no token text.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting=(RelativeLayout)this.findViewById(R.id.setting);
        rv = (RecyclerView) this.findViewById(R.id.rv);
        // After the linear layout manager, change animations are turned off on the default
        // animator, so rows are not cross-faded when they are rebound. The default animator is a
        // DefaultItemAnimator, a SimpleItemAnimator subclass, so both casts reach the same object
        // and the second call repeats the first.
        rv.setLayoutManager(new LinearLayoutManager(ScoreManagementActvity.this));
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator)rv.getItemAnimator()).setSupportsChangeAnimations(false);
        SendImages();

    }

    /**
     * Refetches each time the screen returns to the front, for example after
     * SuperiorRatingDetailsActivity closes, so the list shows the latest reply.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SendImages();
    }
    /**
     * Sends no parameters beyond the Authorization header; the reply alone decides the whole list.
     */
    private void SendImages() {
        OkGo.post("https://www.app-backend.example/api/scoresplist")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        GradingApprovalBean meet = gson.fromJson(s, GradingApprovalBean.class);
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            cateList.clear();
                            footlist.clear();
                            cateList=meet.getInfo();
                            // With no items the adapter is removed, so rows from an earlier fetch
                            // do not linger.
                            if (cateList.size()>0){
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }
                                // A new adapter with stable ids is created per reply. The click
                                // listener reads ids from meet, whose info list has the same order
                                // footlist was copied in, so position selects the tapped row's id.
                                GradingApprovalAdapter chapterAdapter=new GradingApprovalAdapter( ScoreManagementActvity.this,footlist);
                                chapterAdapter.setHasStableIds( true );
                                chapterAdapter.notifyDataSetChanged();
                                rv.setAdapter( chapterAdapter );
                                chapterAdapter.setOnItemClickListener(new GradingApprovalAdapter.OnRecyclerViewItemClickListener() {

                                    @Override
                                    public void onClick(View view, GradingApprovalAdapter.ViewName viewName, int position) {

                                        Intent intent5 = new Intent(ScoreManagementActvity.this,SuperiorRatingDetailsActivity.class);
                                        Bundle bundle5 = new Bundle();
                                        bundle5.putString("id",""+meet.getInfo().get(position).getId());
                                        intent5.putExtras(bundle5);
                                        startActivity(intent5);

                                    }
                                });
                            }else {
                                rv.setAdapter(null);
                            }

                        }else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            // Status 2009 wipes stored preferences including App_token, opens
                            // LogingActivity and finishes this screen; other statuses change
                            // nothing.
                            perferncesUtils.clearData();
                            startActivity(new Intent(ScoreManagementActvity.this,LogingActivity.class));
                            finish();
                        }
                    }

                    // Failures are logged and shown in a short toast with the exception text, and
                    // the previously shown list stays in place.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ScoreManagementActvity.this, "失败！" +e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });

    }
    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
