/*
 * Shows one meeting request, fetched from the server by the id in the launch intent, and lets the
 * user urge, revoke, approve or refuse it. initView reads the id and the stored token, binds the
 * views, then calls SendImages. SendImages POSTs to the detail endpoint and fills the labels, the
 * approver and copy-to lists, and the visibility of the four action bars. Taps on those bars reach
 * widgetClick, which calls one of three POST helpers; refusing first goes through customDialog to
 * collect a reason. Every request sends the token as a Bearer header, and a 2009 status clears
 * stored preferences and opens LogingActivity instead.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter5;
import com.example.dell.zfqy.Adapter.AuditListAdapter8;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OvertimeDetails1Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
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
 * Built on BaseActivityMvp, which uses bindLayout for the content view and calls initView and
 * setListener; the helpers below all share the token, id and gson fields set up in initView.
 */
public class MeetDetailsActivity extends BaseActivityMvp {
    /**
     * Supplies App_token, UserId and Username at start-up, and is cleared whenever the server
     * answers 2009.
     */
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private String Username;
    private Gson gson;
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist2 = new ArrayList<>();
    private TextView tv;
    private RecyclerView rv2,rv3;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13,tv19,tv_reason;
    private RelativeLayout setting;
    private View view;
    private int Myid;
    /**
     * id is the meeting id sent with every request; it comes from the launch extras and is
     * replaced in onNewIntent.
     */
    private String id,TypeName;
    private LinearLayout ll1,ll2,ll3,ll4,ll_reason;
    /**
     * cateList and CccateList hold the lists parsed from the latest detail reply, while footlist
     * and Ccfootlist are the copies handed to the adapters.
     */
    private List<OvertimeDetails1Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<OvertimeDetails1Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    private List<OvertimeDetails1Bean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<OvertimeDetails1Bean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    private String Reason;
    /**
     * Dispatches by view id: urge and revoke need no input, agree sends status 1 with an empty
     * reason, refuse opens the reason dialog, and setting closes the screen.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll1://催办
                UrgeLogin();
                break;
            case R.id.ll2://撤销
                RevokeLogin();
                break;
            case R.id.ll3://同意
                ApprmeetingLogin(1,"");
                break;
            case R.id.ll4://拒绝
                customDialog();
                break;
            case R.id.setting:         //关闭本页面
                finish();
                break;
        }
    }

    /**
     * Returns a LoginPresenter; no method here calls the presenter.
     */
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
        return R.layout.detailsprosal_meet_activity;
    }

    /**
     * Runs once per activity instance and ends with the first detail request, so every field it
     * sets must be in place before SendImages runs.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Assumes the launching intent carries extras; without any, getExtras returns null and the
        // next line throws.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        TypeName = bundle.getString("typename");
        // The token is read once here, so a token saved after this point is not used until the
        // screen is reopened.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv = (TextView) findViewById(R.id.tv);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv11 = (TextView) findViewById(R.id.tv11);
        tv12 = (TextView) findViewById(R.id.tv12);
        tv13 = (TextView) findViewById(R.id.tv13);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv19 = (TextView) findViewById(R.id.tv19);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        view = (View) findViewById(R.id.view);
        setting = (RelativeLayout) findViewById(R.id.setting);
        rv2 = (RecyclerView) this.findViewById(R.id.rv2);
        rv3 = (RecyclerView) this.findViewById(R.id.rv3);

        // The plain manager is replaced at once by manager1, whose canScrollVertically returns
        // false so the list never scrolls by itself inside the page.
        rv2.setLayoutManager(new LinearLayoutManager(this));
       LinearLayoutManager manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //不允许recyclerview上下滚动
                return false;
            }
        };
        rv2.setLayoutManager(manager1);

        // Same pattern as rv2: manager2 turns off vertical scrolling for the copy-to list.
        rv3.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //不允许recyclerview上下滚动
                return false;
            }
        };
        rv3.setLayoutManager(manager2);
        // First load of the details; every later load goes through onNewIntent.
        SendImages();
    }

    /**
     * Called when the activity is reused for a new intent; it takes the new id and reloads, while
     * TypeName keeps its earlier value.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id =intent.getStringExtra("id");
        Log.v("Rei_JumpID",id+"--------------------");
        SendImages();
    }

    /**
     * Registers the activity as click handler for the close control and the four action bars,
     * whose ids widgetClick switches on.
     */
    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    //详情
    private void SendImages() {
        // Empties every list before the request so that a reload, such as from onNewIntent, does
        // not add the new rows after the old ones.
        Myapproverpidlist1.clear();
        Myapproverpidlist2.clear();
        cateList.clear();
        footlist.clear();
        CccateList.clear();
        Ccfootlist.clear();
        // Multipart POST with the meeting id as its only form field, tagged with this activity
        // like the other requests.
        PostRequest request = OkGo.post("https://www.oa-server.example/api/meetingdetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                // Status is compared as a string, so "0" marks a good reply and "2009" an expired
                // token; any other status leaves the screen unchanged.
                final OvertimeDetails1Bean meet = gson.fromJson(s, OvertimeDetails1Bean.class);
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    Myid = meet.getInfo().getId();
                    tv1.setText(""+meet.getInfo().getName());
                    tv2.setText(""+meet.getInfo().getConference_name());
                    tv3.setText(""+meet.getInfo().getStart_time());
                    tv4.setText(""+meet.getInfo().getEnd_time());
                    tv5.setText(""+meet.getInfo().getConference_address());
                    tv8.setText(""+meet.getInfo().getCreated_at());
                    tv11.setText(""+meet.getInfo().getEnd_time());
                    tv19.setText(""+meet.getInfo().getContent());
                    // An empty reason hides the whole reason row; any other value shows the row
                    // and sets its text.
                    Reason = meet.getInfo().getReason();
                    if(TextUtils.equals("",Reason)) {
                        ll_reason.setVisibility(View.GONE);
                    }else{
                        ll_reason.setVisibility(View.VISIBLE);
                        tv_reason.setText(""+Reason);
                    }
                    // cateList now points at the parsed list, and its items are copied into
                    // footlist, so the adapter holds its own list that the next clear() empties.
                    cateList = meet.getInfo().getApproval_id();
                    if (cateList.size() > 0) {
                        for (int j=0;j<cateList.size();j++){
                            footlist.add(cateList.get(j));
                        }
                        // A new adapter is built on every load; stable ids are enabled and the
                        // item animator is removed, so rows are redrawn without animation when the
                        // data changes.
                        AuditListAdapter5 chapterAdapter = new AuditListAdapter5(MeetDetailsActivity.this, footlist);
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv2.setAdapter(chapterAdapter);
                        rv2.setItemAnimator(null);
                    }else{
                        // With no approvers, the adapter is removed so rows from an earlier load
                        // disappear.
                        rv2.setAdapter(null);
                    }
                    // Same handling for the copy-to users, shown in rv3 through AuditListAdapter8.
                    CccateList = meet.getInfo().getCc_userids();
                    if (CccateList.size() > 0) {
                        for (int j=0;j<CccateList.size();j++){
                            Ccfootlist.add(CccateList.get(j));
                        }
                        AuditListAdapter8 chapterAdapter = new AuditListAdapter8(MeetDetailsActivity.this, Ccfootlist);
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv3.setAdapter(chapterAdapter);
                        rv3.setItemAnimator(null);
                    }else{
                        rv3.setAdapter(null);
                    }
                    // The request status decides the label in tv9 and which action bars show;
                    // values outside 0 to 4 change neither.
                    int type =  meet.getInfo().getStatus();
                    if(TextUtils.equals(""+type,"0")){//0、1审核中 2已通过 3已撤销 4已拒绝
                        tv9.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        // is_del controls the urge and revoke pair (ll1, ll2) and is_ok the agree
                        // and refuse pair (ll3, ll4), so these checks override the visibility set
                        // just above. Example: is_del 0 and is_ok 1 hide urge and revoke and show
                        // agree and refuse.
                        if(meet.getInfo().getIs_del()==0){//1显示 0隐藏
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        }else {
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                        if(meet.getInfo().getIs_ok()==0){//1显示  0隐藏
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        }else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }
                    }
                    // Starts a new if chain, separate from the status 0 check above; status 1 gets
                    // the same visibility rules as 0.
                    if(TextUtils.equals(""+type,"1")){
                        tv9.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if(meet.getInfo().getIs_del()==0){//1显示 0隐藏
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        }else {
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                        if(meet.getInfo().getIs_ok()==0){//1显示  0隐藏
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        }else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }
                    }else if(TextUtils.equals(""+type,"2")){
                        tv9.setText("已通过");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if(TextUtils.equals(""+type,"3")){
                        tv9.setText("已撤销");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if(TextUtils.equals(""+type,"4")){
                        tv9.setText("已拒绝");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {//token失效
                    // Clears every stored preference, not only the token, before sending the user
                    // to log in again.
                    perferncesUtils.clearData();
                    startActivity(new Intent(MeetDetailsActivity.this, LogingActivity.class));
                    finish();
                }

            }


            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            // Network or parse failures only log and show a toast; each request uses its own code
            // (10037 here, then 10038 to 10040) so the failing call can be told apart.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetDetailsActivity.this, "服务器崩溃，错误代码 10037!", Toast.LENGTH_SHORT).show();

            }
        });
    }
    //催办
    private void UrgeLogin() {
        // Sends an urge for the meeting id. Status 1021 shows the server message and closes the
        // screen, 1020 shows the message and stays, and other statuses except 2009 are ignored.
        PostRequest request = OkGo.post("https://www.oa-server.example/api/meetingurge")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                final ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if(TextUtils.equals("1021", "" + meet.getStatus())){
                    Toast.makeText(MeetDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if(TextUtils.equals("1020", "" + meet.getStatus())){
                    Toast.makeText(MeetDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {//token失效
                    perferncesUtils.clearData();
                    startActivity(new Intent(MeetDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetDetailsActivity.this, "服务器崩溃，错误代码 10038!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //撤销
    private void RevokeLogin() {
        // Revokes the request. Status 1023 shows the message and closes the screen; 1020 and 1000
        // only show the message, leaving the screen as it was.
        PostRequest request = OkGo.post("https://www.oa-server.example/api/meetingrevoke")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                final ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if(TextUtils.equals("1023", "" + meet.getStatus())){
                    Toast.makeText(MeetDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                  finish();
                }else  if(TextUtils.equals("1020", "" + meet.getStatus())){
                    Toast.makeText(MeetDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                }else  if(TextUtils.equals("1000", "" + meet.getStatus())){
                    Toast.makeText(MeetDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {//token失效
                    perferncesUtils.clearData();
                    startActivity(new Intent(MeetDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetDetailsActivity.this, "服务器崩溃，错误代码 10039!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //提交审批
    private void ApprmeetingLogin(int i,String reason) {
        // Sends the approval decision: i is 1 from the agree bar with an empty reason, or 2 from
        // the refuse dialog with the typed text; both values go as strings.
        PostRequest request = OkGo.post("https://www.oa-server.example/api/apprmeeting")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .params("status", "" + i)
                .params("reason", "" + reason)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                final ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                // Only 1030 and 1032 close the screen after the toast; 1023, 1020 and 1031 show
                // the message and keep the screen open.
                if(TextUtils.equals("1023", "" + meet.getStatus())){
                    Toast.makeText(MeetDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                }else if(TextUtils.equals("1020", "" + meet.getStatus())){
                    Toast.makeText(MeetDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                }else if(TextUtils.equals("1030", "" + meet.getStatus())){
                    Toast.makeText(MeetDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                   finish();
                }else if(TextUtils.equals("1032", "" + meet.getStatus())) {
                    Toast.makeText(MeetDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if(TextUtils.equals("1031", "" + meet.getStatus())){
                    Toast.makeText(MeetDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {//token失效
                    perferncesUtils.clearData();
                    startActivity(new Intent(MeetDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetDetailsActivity.this, "服务器崩溃，错误代码 10040!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 自定义dialog
     */
    private void customDialog() {
        // Builds a centered dialog sized from the screen: at least 23% of the screen height, and
        // 75% of its width. Example: a 1080-pixel-wide screen gives a width of 810 and, at 1920
        // high, a minimum height of about 441.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        final View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        // This local EditText, found by tv1 in the dialog layout, hides the activity field of the
        // same name inside this method.
        final EditText tv_reason = (EditText) view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        // Tapping outside dismisses the dialog without sending anything, the same as cancel.
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        // Window attributes are changed after setContentView so that the width, wrap-content
        // height and gravity apply to the dialog window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, and the trimmed reason goes with
                // status 2 even when it is empty.
                dialog.dismiss();
                String reasons=tv_reason.getText().toString().trim();
                ApprmeetingLogin(2,reasons);
            }
        });

        dialog.show();

    }
}
