/*
 * Lists system messages for the signed-in user. initView creates the lists, reads the stored token
 * and calls SendImages, which posts to the system-message endpoint with a Bearer header. On status
 * "0" it copies the returned entries into footlist and attaches a new MessageAdapter to rv. Status
 * "2009" clears the stored session, opens the login screen and closes this one, while request
 * errors only log and show a toast. Tapping setting closes the activity.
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
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.MessageAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MesssgeBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LinearItemDecoration;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SystemMessageActivity extends BaseActivityMvp {

    private RecyclerView rv;
    private RelativeLayout setting;
    private String Username;
    private Gson gson;
    /**
     * After each success cateList points at the server's list; footlist is the copy the adapter
     * displays.
     */
    private List<MesssgeBean.InfoEntity> cateList;
    private List<MesssgeBean.InfoEntity> footlist;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * App_token becomes the Bearer header of the request.
     */
    private String App_token,UserId;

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

        return R.layout.message_notification_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // The lists must exist before SendImages runs, because its callback clears them.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting= (RelativeLayout) findViewById(R.id.setting);
        rv= (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // This manager replaces the one set just above, and the item decoration is created for a
        // vertical orientation.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.addItemDecoration(new LinearItemDecoration(this, LinearLayoutManager.VERTICAL));
        rv.setLayoutManager(manager);
        SendImages();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Fetches the messages once, when the screen starts.
     */
    private void SendImages() {
        OkGo.<String>post("https://www.server.example/api/systemmessage")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        MesssgeBean meet = gson.fromJson(s, MesssgeBean.class);
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            // Clearing empties the old lists before cateList is replaced outright
                            // by the server list.
                            cateList.clear();
                            footlist.clear();
                            cateList=meet.getInfo();
                            // An empty result attaches no adapter, so rv keeps whatever it showed
                            // before, or nothing on the first load.
                            if (cateList.size()>0){
                                for (int j=0;j<cateList.size();j++){
                                    footlist.add(cateList.get(j));
                                }
                                MessageAdapter chapterAdapter = new MessageAdapter(SystemMessageActivity.this,footlist);
                                chapterAdapter.setHasStableIds(true);
                                chapterAdapter.notifyDataSetChanged();
                                rv.setAdapter(chapterAdapter);
                            }
                        }else if (TextUtils.equals("2009", meet.getStatus()+"")) {
                            // An expired session clears the stored data before the user is sent to
                            // login.
                            perferncesUtils.clearData();
                            startActivity(new Intent(SystemMessageActivity.this, LogingActivity.class));
                            finish();
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // The toast appends the exception text to the failure message.
                        Toast.makeText(SystemMessageActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }
}
