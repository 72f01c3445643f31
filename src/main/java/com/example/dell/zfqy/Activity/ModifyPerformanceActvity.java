/*
 * Loads a performance list from a server into a RecyclerView, and opens a detail screen when a row
 * is tapped. The stored login values are read once while the view is built, and the bearer token
 * among them is sent with each list request. SendImages posts the request. On status "0" it
 * rebuilds the adapter from the returned info list; on status "2009" it clears saved preferences
 * and moves to the login screen. The request runs from initView and again from onResume, so the
 * list is fetched again whenever the screen comes back to the foreground.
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

import com.example.dell.zfqy.Adapter.ManagementAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ManageBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绩效
 */

public class ModifyPerformanceActvity extends BaseActivityMvp {

    private RelativeLayout setting;
    private RecyclerView rv;
    /**
     * Holds the list from the last reply; after a successful reply it is the reply's own info list
     * object, not a copy.
     */
    private List<ManageBean.InfoBean> cateList;
    /**
     * Backs the adapter and is filled in the reply's order, so an adapter position equals the
     * index of that row in the reply.
     */
    private List<ManageBean.InfoBean> footlist;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String UserId;
    private String App_token;
    private String Username;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.management_list_activity;
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // These three values are read only here, so a change to them made while this activity
        // lives is not seen by later requests.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        SendImages();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Each resume, including a return from the detail screen, sends a new request and builds a
        // new adapter.
        SendImages();

    }
    private void SendImages() {

        // The request is tagged with the activity so OkGo can cancel it by that tag; it is
        // multipart and carries no body fields, only the Authorization header.
        PostRequest stringPostRequest = OkGo.post("https://www.server.example/api/jxlist")//
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                final ManageBean meet = gson.fromJson(s, ManageBean.class);
                // The status is compared as text, so a numeric status of 0 becomes "0" through
                // string concatenation and matches this branch.
                if (TextUtils.equals("0", meet.getStatus() + "")) {
                    // Clearing before the reassignment empties the previous reply's list object
                    // and the old adapter's backing list.
                    cateList.clear();
                    footlist.clear();
                    cateList = meet.getInfo();
                    if (cateList.size() > 0) {
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        // A fresh adapter is built on each successful reply and replaces the old
                        // one instead of being updated in place.
                        final ManagementAdapter chapterAdapter = new ManagementAdapter(ModifyPerformanceActvity.this, footlist);
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv.setAdapter(chapterAdapter);
                        chapterAdapter.setOnItemClickListener(new ManagementAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, ManagementAdapter.ViewName viewName, int position) {
                                Intent intent = new Intent(ModifyPerformanceActvity.this, PerformanceDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                // Reads from the reply captured by this callback; because footlist
                                // copies it in order, tapping position 2 opens reply item 2, and
                                // an id of 15 is passed as "15".
                                bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // An empty info list detaches the adapter and leaves a blank list.
                        rv.setAdapter(null);
                    }
                } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                    perferncesUtils.clearData();
                    // The login screen is opened and this one finished, so pressing back does not
                    // return here.
                    startActivity(new Intent(ModifyPerformanceActvity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // The exception's text is added to the toast, so the user sees the failure reason.
                Toast.makeText(ModifyPerformanceActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void setListener() {
        // Registers the activity itself as the click listener for the setting view; widgetClick
        // below handles that id.
        setting.setOnClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The setting view acts as a back control: tapping it finishes the activity.
            case R.id.setting:
                finish();
                break;
        }
    }
}
