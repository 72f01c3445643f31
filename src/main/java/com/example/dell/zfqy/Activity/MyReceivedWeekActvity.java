/*
 * Shows the logs the current user has received: initView loads the saved token and immediately
 * posts to the mereceived endpoint. A status-0 response is copied into footlist and shown through
 * a fresh SendWeekAdapter in a vertical RecyclerView with divider lines, and tapping a row opens
 * LogDetailsActvity with that entry's id. Status 2009 clears the stored preferences, opens
 * LogingActivity and closes this screen, while request errors appear as a toast.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//收到的日志
public class MyReceivedWeekActvity extends BaseActivityMvp {
    private Gson gson;
    private String App_token, UserId, Username;
    private TextView name;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;
    private RelativeLayout setting;
    /**
     * cateList holds the parsed response list; footlist is the copy bound to the adapter and read
     * by position in the row click handler.
     */
    private List<MySendWeekBean.InfoEntity> cateList,footlist;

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
        return R.layout.my_send_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        cateList= new ArrayList<>();
        footlist= new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        rv = (RecyclerView) findViewById(R.id.rv);
        name = (TextView) findViewById(R.id.name);
        // The layout my_send_activity is given this screen's own title here.
        name.setText("我收到");
        rv.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.addItemDecoration(new LinearItemDecoration(this, LinearLayoutManager.VERTICAL));
        // This second layout manager replaces the one set three lines above, so manager is the one
        // in use.
        rv.setLayoutManager(manager);
        // The list is requested once, when the view is built; nothing in this class reloads it.
        SendImages();
    }

    private void SendImages() {
        OkGo.<String>post("https://www.api-host.example/api/mereceived")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        MySendWeekBean com;
                        com = gson.fromJson(s, MySendWeekBean.class);
                        if (TextUtils.equals("0", com.getStatus() + "")) {
                            // clear() empties the previous list object, then cateList is pointed
                            // at the new response list; footlist is refilled item by item so the
                            // adapter gets its own list.
                            cateList.clear();
                            footlist.clear();
                            cateList = com.getInfo();
                            // With an empty result no adapter is set, so the RecyclerView keeps
                            // whatever it showed before.
                            if (cateList.size() > 0) {
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }
                                final SendWeekAdapter chapterAdapter = new SendWeekAdapter(MyReceivedWeekActvity.this, footlist);
                                // Stable ids must be enabled before setAdapter, because
                                // RecyclerView rejects this change once the adapter has registered
                                // observers.
                                chapterAdapter.setHasStableIds(true);
                                chapterAdapter.notifyDataSetChanged();
                                rv.setAdapter(chapterAdapter);
                                chapterAdapter.setOnItemClickListener(new SendWeekAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, SendWeekAdapter.ViewName viewName, int position) {
                                        Intent intent4 = new Intent(MyReceivedWeekActvity.this, LogDetailsActvity.class);
                                        Bundle bundle4 = new Bundle();
                                        // The entry id is passed as a string under the key "id".
                                        bundle4.putString("id", footlist.get(position).getId() + "");
                                        intent4.putExtras(bundle4);
                                        startActivity(intent4);
                                    }
                                });
                            }
                        } else if (TextUtils.equals("2009", com.getStatus() + "")) {
                            // Clears the data before opening LogingActivity and then finishes, so
                            // Back does not return to this list.
                            perferncesUtils.clearData();
                            startActivity(new Intent(MyReceivedWeekActvity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are logged under GZM_e and shown with the exception text.
                        Log.v("GZM_e", e + "");
                        Toast.makeText(MyReceivedWeekActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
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
