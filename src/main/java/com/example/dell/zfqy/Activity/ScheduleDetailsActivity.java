/*
 * Shows one schedule entry, identified by the id extra passed from the schedule list, and lets the
 * user delete it. initView and onNewIntent both set id and call SendImages. SendImages posts the
 * id with the stored bearer token and fills the text views and the delete control's visibility
 * from the reply. DelImages posts the same id; on a 1025 reply it toasts the server message and
 * closes. A 2009 reply to either request clears stored preferences and opens LogingActivity.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.DelScheduleDetailsBean;
import com.example.dell.zfqy.Bean.ScheduleDetailsBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ScheduleDetailsActivity extends BaseActivityMvp {
    private RelativeLayout setting;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private Gson gson;
    private String Username;
    private String App_token;
    private String UserId;
    private SharedPreferencesUtil perferncesUtils;
    private TextView tv9;
    private LinearLayout del;
    /**
     * Schedule id sent by both requests; it is set from the starting intent's extras and replaced
     * by onNewIntent, so it reflects the latest intent received.
     */
    private String id;

    /**
     * Dispatches taps by view id: setting closes the screen, and del sends the delete request
     * straight away without a confirmation step.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.del:
               DelImages();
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
        return R.layout.schedule_details_activity;
    }

    /**
     * The id extra must be present in the starting intent's Bundle, as ScheduleActivity puts it
     * there. It is read first so it is set before SendImages runs at the end.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        id = getIntent().getExtras().getString("id");
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv1=(TextView) this.findViewById(R.id.tv1);
        tv2=(TextView)this.findViewById(R.id.tv2);
        tv3=(TextView)this.findViewById(R.id.tv3);
        tv4=(TextView)this.findViewById(R.id.tv4);
        tv5=(TextView)this.findViewById(R.id.tv5);
        tv9=(TextView)this.findViewById(R.id.tv9);
        del=(LinearLayout)this.findViewById(R.id.del);
        setting=(RelativeLayout) this.findViewById(R.id.setting);
        SendImages();

    }

    /**
     * Runs when an existing instance receives a new intent. setIntent is not called, so
     * getIntent() still returns the first intent, and the id field is what later requests use.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id= intent.getStringExtra("id");
        Log.v("Rei_JumpID",id+"--------------------");
        SendImages();

    }
    @Override
    public void setListener() {
        del.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Loads the details for id and writes title, address, start, end, remind time and users_name
     * into tv1 to tv5 and tv9. Other statuses leave the views as they were.
     */
    private void SendImages() {
        OkGo.post("https://www.app-backend.example/api/scheduledet")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ScheduleDetailsBean meet = gson.fromJson(s, ScheduleDetailsBean.class);
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            // Prefixing an empty string turns every value into text, so a null
                            // field is displayed as the word null.
                            tv1.setText(""+meet.getInfo().getTitle());
                            tv2.setText(""+meet.getInfo().getAddress());
                            tv3.setText(""+meet.getInfo().getStart_time());
                            tv4.setText(""+meet.getInfo().getEnd_time());
                            tv5.setText(""+meet.getInfo().getRemind_time());
                            tv9.setText(""+meet.getInfo().getUsers_name());
                            // Is_del equal to 0 hides the delete control and any other value shows
                            // it, so deletion is offered only when the reply allows it.
                            if (meet.getInfo().getIs_del()==0){
                                del.setVisibility(View.GONE);
                            }else {
                                del.setVisibility(View.VISIBLE);
                            }

                        }else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ScheduleDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ScheduleDetailsActivity.this, "失败！" +e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });

    }
    /**
     * Posts id to the delete request. Only status 1025 counts as success: it toasts the reply's
     * msg and finishes, returning to ScheduleActivity, whose onResume fetches the list again.
     */
    private void DelImages() {
        OkGo.post("https://www.app-backend.example/api/delschedule")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        DelScheduleDetailsBean meet = gson.fromJson(s, DelScheduleDetailsBean.class);
                        if (TextUtils.equals("1025", "" + meet.getStatus())) {
                            Toast.makeText(ScheduleDetailsActivity.this,""+meet.getMsg().toString(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ScheduleDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }
                    // Failures leave the screen open and show the exception text in a toast, so
                    // the user can retry with the same id.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ScheduleDetailsActivity.this, "失败！" +e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });

    }

}
