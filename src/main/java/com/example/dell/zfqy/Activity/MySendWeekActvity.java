/*
 * Lists the user's own submitted summaries and opens a detail screen for the one tapped. initView
 * sets up the RecyclerView with a vertical item decoration and then calls SendImages once. That
 * method posts to the summary endpoint with the stored bearer token and parses the reply into a
 * MySendWeekBean. A status of 0 fills the list and attaches a SendWeekAdapter, and 2009 clears
 * stored preferences and moves to the login screen.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.SendWeekAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MySendWeekBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LinearItemDecoration;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MySendWeekActvity extends BaseActivityMvp {
    private RelativeLayout setting;
    private RecyclerView rv;
    private String UserId;
    private String Username;
    private String App_token;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Points at the list from the latest response after a successful fetch.
     */
    private List<MySendWeekBean.InfoEntity> cateList;
    /**
     * Backing list for the adapter; the click listener reads entries from it by position.
     */
    private List<MySendWeekBean.InfoEntity> footlist;
    private Gson gson;
    private TextView name;
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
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
    public int bindLayout() {
        return R.layout.my_send_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Shares its layout with the list of sent requests. The fetch runs only here, not in onResume,
     * so the list is not reloaded when the user comes back from a detail screen.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        cateList=new ArrayList<>();
        footlist=new ArrayList<>();
        gson=new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token =  this.perferncesUtils.getValue("App_token", "");
        UserId =  this.perferncesUtils.getValue("UserId", "");
        Username =  this.perferncesUtils.getValue("Username", "");
        setting=(RelativeLayout)findViewById(R.id.setting);
        rv=(RecyclerView) findViewById(R.id.rv);
        name=(TextView) findViewById(R.id.name);
        rv.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.addItemDecoration(new LinearItemDecoration(this, LinearLayoutManager.VERTICAL));
        // This second manager replaces the one set above, so it is the one the view uses.
        rv.setLayoutManager(manager);
        SendImages();
    }

    private void SendImages() {
        final  PostRequest post = OkGo.post("https://www.oa-server.example/api/mesummary").tag(MySendWeekActvity.this)
                .headers("Authorization", "Bearer "+App_token)
                .isMultipart(true);


        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("APP_image", s);
                final MySendWeekBean meet = gson.fromJson(s, MySendWeekBean.class);
                // Comparing the status as text covers both numeric and string status values.
                if (TextUtils.equals("0", meet.getStatus() + "")) {
                    cateList.clear();
                    footlist.clear();
                    cateList=meet.getInfo();
                     // An empty reply leaves the RecyclerView without an adapter, because the list
                     // is only fetched once.
                     if(cateList.size()>0){
                        for(int j=0;j<cateList.size();j++){
                            footlist.add(cateList.get(j));
                        }
                        // 设置适配器
                        final SendWeekAdapter chapterAdapter = new SendWeekAdapter(MySendWeekActvity.this, footlist);
                        // Stable ids are switched on before the adapter is attached, which
                        // RecyclerView requires.
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv.setAdapter(chapterAdapter);
                        chapterAdapter.setOnItemClickListener(new SendWeekAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, SendWeekAdapter.ViewName viewName, int position) {
                                // Every row opens the same detail screen, given only the entry's
                                // id as a string under "id".
                                Intent intent4=new Intent(MySendWeekActvity.this, LogDetailsActvity.class);
                                Bundle bundle4=new Bundle();
                                bundle4.putString("id",  ""+footlist.get(position).getId());
                                intent4.putExtras(bundle4);
                                startActivity(intent4);
                            }
                        });
                    }
                }else if (TextUtils.equals("2009", meet.getStatus() + "")){
                    perferncesUtils.clearData();
                    startActivity(new Intent(MySendWeekActvity.this, LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("APP_e",e+"");
                // Unlike the sent-requests list, the toast here appends the exception text.
                Toast.makeText(MySendWeekActvity.this, "失败！"+e, Toast.LENGTH_SHORT).show();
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
