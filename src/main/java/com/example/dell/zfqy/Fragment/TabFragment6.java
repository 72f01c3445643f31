/*
 * Loads a list of task items from the ycomplete endpoint and shows them in a vertical
 * RecyclerView; tapping a row opens TaskDetailsActivity with that item's id. Both lazyLoad and
 * onResume run the same setup: they read the stored token through SharedPreferencesUtil, bind the
 * RecyclerView to a LinearLayoutManager and call SendImages. SendImages posts with the token as a
 * Bearer header and parses the reply with Gson into HangTask1ListBean, then acts on its status.
 * Status 0 rebuilds the list, 2009 clears the stored account and returns to LogingActivity, and
 * any other status leaves the screen as it is.
 */
package com.example.dell.zfqy.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.TaskDetailsActivity;
import com.example.dell.zfqy.Adapter.HangAirAdapter2;
import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.HangTask1ListBean;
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

public class TabFragment6 extends BaseFragment {
    private Gson gson ;
    private String App_token;
    private String UserId, Username;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;//RecyclerView
    private DividerItemDecoration DividerItemDecorations;//分列线
    private HangAirAdapter2 chapterAdapter;
    /**
     * The list handed to the adapter; it is cleared and refilled from cateList on every status-0
     * reply.
     */
    private List<HangTask1ListBean.InfoBean> footlist = new ArrayList<>();
    /**
     * Points at the info list of the latest reply; it is reassigned rather than filled, so after a
     * load it is the bean's own list.
     */
    private List<HangTask1ListBean.InfoBean> cateList=new ArrayList<>();

    @Override
    protected void initView(View mRootView) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int setLayoutResouceId() {
        // The inflated layout must contain a RecyclerView with id rv, which lazyLoad and onResume
        // look up.
        return R.layout.fragment5;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDatas(Bundle arguments) {

    }

    @Override
    protected void getLoadData() {

    }

    @Override
    protected void lazyLoad() {
        // The token has to be read before SendImages because the request header is built from the
        // App_token field; a missing key yields the empty default.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);//账号信息
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager2 = new LinearLayoutManager(mActivity);
        // The layout manager has to be in place before an adapter can lay out rows.
        rv.setLayoutManager(manager2);
        SendImages();
    }

    @Override
    public void onResume() {
        // Repeats the lazyLoad setup so the token is read again and the list reloads each time the
        // fragment resumes; when both hooks run, two requests go out.
        super.onResume();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);//账号信息
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager2 = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(manager2);
        SendImages();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Loads the task list and shows it; status 2009 logs the user out
    private void SendImages() {
        // A multipart POST with no body fields; tag(this) files the request under this fragment so
        // OkGo can cancel it by that tag.
        PostRequest post=OkGo.post("https://api-host.example/api/ycomplete")
                .tag(this).headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                final HangTask1ListBean meet = gson.fromJson(s, HangTask1ListBean.class);
                // String concatenation turns the status into text whatever its declared type, so a
                // numeric 0 becomes "0" and matches.
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    cateList.clear();
                    footlist.clear();
                    // cateList now refers to the new reply's info list, whose items are then
                    // copied one by one into footlist.
                    cateList = meet.getInfo();
                    if (cateList.size() > 0) {
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        // A fresh adapter is built on each load instead of updating the old one,
                        // so the click listener below is attached again each time.
                        chapterAdapter = new HangAirAdapter2(mActivity, footlist);
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv.setAdapter(chapterAdapter);
                        chapterAdapter.setOnItemClickListener(new HangAirAdapter2.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, HangAirAdapter2.ViewName viewName, int position) {
                                Intent intent5 = new Intent(mActivity, TaskDetailsActivity.class);
                                Bundle bundle5 = new Bundle();
                                // position indexes meet.getInfo(), which holds the same items in
                                // the same order as footlist, so tapping row 2 opens the item at
                                // index 2; its id travels as a string extra named id.
                                bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                intent5.putExtras(bundle5);
                                startActivity(intent5);
                            }
                        });

                    } else {
                        // An empty reply detaches the adapter so rows from an earlier load
                        // disappear.
                        rv.setAdapter(null);
                    }
                    // Runs for every status-0 reply, empty or not, and turns off RecyclerView's
                    // item change animations.
                    rv.setItemAnimator(null);
                }else if(TextUtils.equals("2009", "" + meet.getStatus())){
                    // Status 2009 wipes the stored account values, opens the login screen and
                    // finishes the host activity.
                    perferncesUtils.clearData();
                    startActivity(new Intent(mActivity, LogingActivity.class));
                    mActivity.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // The toast shows code 1006 plus the exception text; the list on screen is left
                // unchanged.
                Toast.makeText(mActivity, "服务器异常，错误代码1006!" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
}
