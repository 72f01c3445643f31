/*
 * Shows a server-supplied list in a RecyclerView and refreshes it each time the screen resumes.
 * initView reads the stored App_token, UserId and Username, sets up the list and calls SendImages.
 * onResume calls SendImages again. SendImages posts an authorized request and parses the JSON
 * reply with Gson. On status 0 it binds the returned items to a new ManagementAdapter whose item
 * clicks open SuperiorPerformanceDetailsActivity. On status 2009 it clears stored data and returns
 * to LogingActivity.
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

public class PerformanceAuditActvity extends BaseActivityMvp {
    /**
     * Points at the item list of the latest successful response, since each status-0 reply
     * replaces it with meet.getInfo().
     */
    private List<ManageBean.InfoBean> cateList;
    /**
     * The list actually handed to the adapter; it is emptied and refilled in response order on
     * every status-0 reply.
     */
    private List<ManageBean.InfoBean> footlist;
    private RelativeLayout setting;
    private RecyclerView rv;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;//SharedPreferencesUtil对象
    private String App_token;
    private String UserId;
    private String Username;
    @Override
    public int bindLayout() {
        return R.layout.performanceaudit_list_activity;
    }


    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);//初始化对象
        // Each value falls back to an empty string when nothing is stored; App_token goes into the
        // Authorization header of every request.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        rv=(RecyclerView)findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        SendImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SendImages();
    }

    private void SendImages() {
        // Tagging with the activity groups its requests under this screen; the token is sent as a
        // Bearer credential.
        PostRequest request = OkGo.post("https://www.api-server.example/api/jxsplist")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("APP_image", s);
                final ManageBean meet = gson.fromJson(s, ManageBean.class);
                // Prefixing with "" turns the status into a string, so the check works whatever
                // numeric type getStatus returns; for example, 0 becomes "0" and matches.
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    cateList.clear();
                    footlist.clear();
                    // Because cateList now refers to the new response's list, the clear above only
                    // emptied the previous response's list.
                    cateList = meet.getInfo();
                    if (cateList.size() > 0) {
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        // A new adapter is built on every successful reply rather than refreshing
                        // an existing one.
                        ManagementAdapter chapterAdapter = new ManagementAdapter(PerformanceAuditActvity.this,footlist);
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv.setAdapter(chapterAdapter);
                      // The position indexes meet.getInfo() directly, which lines up with footlist
                      // only because footlist was copied from it in the same order.
                      chapterAdapter.setOnItemClickListener((view, viewName, position) -> {
                          Intent intent5 = new Intent(PerformanceAuditActvity.this, SuperiorPerformanceDetailsActivity.class);
                          Bundle bundle5 = new Bundle();
                          bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                          bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                          intent5.putExtras(bundle5);
                          startActivity(intent5);
                      });
                    } else {
                        // An empty result removes the adapter, so rows from an earlier load do not
                        // stay on screen.
                        rv.setAdapter(null);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(PerformanceAuditActvity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("APP_e", "" + e);
                // The exception text is shown to the user as well as logged.
                Toast.makeText(PerformanceAuditActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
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
    public void widgetClick(View v) {
        // Only the setting view is handled; tapping it closes the screen.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Supplies a LoginPresenter to the base class, although the list itself is loaded directly
        // through OkGo above.
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {
    }
}
