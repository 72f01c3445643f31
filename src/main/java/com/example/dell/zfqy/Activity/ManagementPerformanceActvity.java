/*
 * Shows the signed-in user's performance records in a RecyclerView, loaded from the server with
 * the access token saved at login. SendImages posts the request and builds a new ManagementAdapter
 * over the returned list each time it runs. It runs from initView and again from every onResume.
 * Tapping an item opens PerformanceDetailsActivity with that item's id and status. A status of
 * "2009" wipes stored preferences and returns to the login screen.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ManagementPerformanceActvity extends BaseActivityMvp {
    private RelativeLayout setting;
    private RecyclerView rv;
    private List<ManageBean.InfoBean> cateList;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private String Username;
    /**
     * Holds a copy of the items in the order the server sent them; it is the list the adapter
     * shows.
     */
    private List<ManageBean.InfoBean> footlist;


    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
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
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // An empty string is returned when the key is absent, for example if the login flow has
        // not stored a token yet.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        rv = (RecyclerView) findViewById(R.id.rv);

        //RecyclerView配置
        rv.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        SendImages();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume refreshes the list each time the screen returns to the foreground,
        // for example after coming back from the details screen.
        SendImages();
    }

    private void SendImages() {
        // The only request data is the Bearer header carrying the token that the login screen
        // saved.
        OkGo.post("https://www.app-server.example/api/jxlist")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        final ManageBean meet = gson.fromJson(s, ManageBean.class);
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            cateList.clear();
                            footlist.clear();
                            // cateList is replaced by the list inside the response, and footlist
                            // is then rebuilt from it item by item. An example: three items
                            // returned give a footlist of size three in the same order.
                            cateList = meet.getInfo();

                            // An empty result detaches the adapter, so the list shows no rows and
                            // no message.
                            if (cateList.size() > 0) {
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }

                                ManagementAdapter chapterAdapter = new ManagementAdapter(ManagementPerformanceActvity.this, footlist);
                                // Stable ids must be set before setAdapter, because RecyclerView
                                // rejects this change once the adapter has registered observers.
                                chapterAdapter.setHasStableIds(true);
                                chapterAdapter.notifyDataSetChanged();
                                rv.setAdapter(chapterAdapter);

                                chapterAdapter.setOnItemClickListener(new ManagementAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, ManagementAdapter.ViewName viewName, int position) {
                                        Intent intent = new Intent(ManagementPerformanceActvity.this, PerformanceDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The position indexes meet's own list, which matches
                                        // footlist because footlist was copied from it in order.
                                        // The record's status is passed under the key "typename".
                                        bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                        bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                rv.setAdapter(null);
                            }

                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            perferncesUtils.clearData();
                            ManagementPerformanceActvity.this.startActivity(new Intent(ManagementPerformanceActvity.this, LogingActivity.class));
                            ManagementPerformanceActvity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // The toast shows the exception's text to the user as it is.
                        Toast.makeText(ManagementPerformanceActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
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
        switch (v.getId()) {
            case R.id.setting:
                // The setting view acts as a back control and only closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
