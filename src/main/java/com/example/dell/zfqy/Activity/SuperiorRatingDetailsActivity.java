/*
 * Shows one score record for the id passed in the launching intent and lets the user act on it
 * through four server endpoints. initView reads the saved values, binds the views and sets up
 * three vertical lists. onResume rereads the token and calls SendImages, so the record is fetched
 * again every time the screen returns to the foreground, including after SuperiorScoreActivity
 * closes. That reply fills the text fields, shows or hides ll3 and feeds the three lists through
 * field lists that are cleared before each refill. Taps on ll1, ll2 and ll4 each post the same id
 * to their own endpoint and react only to specific status codes in the reply.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter10;
import com.example.dell.zfqy.Adapter.AuditListAdapters4;
import com.example.dell.zfqy.Adapter.SuperiorRatingListAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.SelEvaluationBean;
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
 * Only bindLayout, initView, onResume, setListener and widgetClick carry behavior here. The other
 * overrides are empty, return null or return a new LoginPresenter.
 */
public class SuperiorRatingDetailsActivity extends BaseActivityMvp {


    /**
     * Created in initView and read again in onResume. The three action callbacks call clearData on
     * it when the server answers 2009.
     */
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Bearer token for the Authorization header of every request. It is reread in onResume, so a
     * token saved while this screen was in the background is used on the next fetch.
     */
    private String App_token;
    private Gson gson;
    private String UserId;
    private String department_id;
    /**
     * Record id taken from the "id" extra. It is the only key sent to all four endpoints, and it
     * is forwarded to SuperiorScoreActivity.
     */
    private String id;
    private String Username;
    private LinearLayout ll1,ll2,ll3,ll4;
    private TextView tv1,tv2,tv3,tv10,tv11;
    private RelativeLayout setting;
    private RecyclerView rv,rv1,rv2;
    //暂存接口返回的指标
    private List<SelEvaluationBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    /**
     * List the SuperiorRatingListAdapter in rv is built on. It is cleared before each refill, so
     * repeated fetches from onResume do not stack duplicate rows.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> ZhidList = new ArrayList<>();
    //暂存审核人
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    //添加实体类的集合
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    //暂存抄送人
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    //添加实体类的集合
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    private View view;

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
        return R.layout.superiorratingdetails_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Every read uses "" as its default, so a missing key yields an empty string rather than
        // null.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        // Precondition: the launching intent must carry an extras bundle, because getExtras is
        // dereferenced directly.
        id= this.getIntent().getExtras().getString("id");
        tv1= (TextView) findViewById(R.id.tv1);
        tv2= (TextView) findViewById(R.id.tv2);
        tv3= (TextView) findViewById(R.id.tv3);
        tv10= (TextView) findViewById(R.id.tv10);
        tv11= (TextView) findViewById(R.id.tv11);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        ll1= (LinearLayout) findViewById(R.id.ll1);
        ll2= (LinearLayout) findViewById(R.id.ll2);
        ll3= (LinearLayout) findViewById(R.id.ll3);
        ll4= (LinearLayout) findViewById(R.id.ll4);
        setting= (RelativeLayout) findViewById(R.id.setting);
        view=findViewById(R.id.view);

        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(new LinearLayoutManager(this));

        rv1.setLayoutManager(new LinearLayoutManager(this));
        // This manager returns false from canScrollVertically and replaces the one set just above,
        // so rv1 never scrolls by itself.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
//禁止滑动
                return false;
            }
        };
//RecyclerView 禁止滑动
        rv1.setLayoutManager(manager);

        rv2.setLayoutManager(new LinearLayoutManager(this));
        // Same arrangement for rv2: the non-scrolling manager overrides the plain one from the
        // previous line.
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
//禁止滑动
                return false;
            }
        };
//RecyclerView 禁止滑动
        rv2.setLayoutManager(manager2);
    }
    @Override
    protected void onResume() {
        super.onResume();
        App_token = perferncesUtils.getValue("App_token", "");
        // Fetching here, not once in initView, is what brings edits made on SuperiorScoreActivity
        // onto this screen after it closes.
        SendImages();
    }

    @Override
    public void setListener() {
        // The activity itself is the listener for all five views, and widgetClick chooses the
        // action by view id.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                // setting only closes the screen; no request is sent.
                finish();
                break;
            case R.id.ll1:
                UrgeLogin();
                break;
            case R.id.ll2:
                RevokeLogin();
                break;
            case R.id.ll3:
                // ll3 opens the scoring screen for the same record. Because id is already a
                // String, id + "" changes nothing, except that a null id would be sent as the text
                // "null".
                Intent intent5 = new Intent(this, SuperiorScoreActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("id", id + "");
                intent5.putExtras(bundle5);
                startActivity(intent5);
                break;
            case R.id.ll4:
                // The fixed argument 2 is posted to apprjx as the status parameter "2".
                ApprgooutLogin(2);
                break;

        }
    }
    /**
     * Posts the record id to scoredetail and renders the reply asynchronously inside the callback.
     * Views are touched only after a reply arrives.
     */
    private void SendImages() {
        PostRequest request = OkGo.post("https://www.server.example/api/scoredetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id+"")
                .isMultipart(true);       // 强制使用 multipart/form-data 表单上传

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                SelEvaluationBean meet = gson.fromJson(s, SelEvaluationBean.class);
                    // Appending "" turns the status into text before comparing, so a status of 0
                    // matches "0" and 2009 matches "2009".
                    if (TextUtils.equals("0", meet.getStatus() + "")) {
                        // Each value is concatenated with "", so a null field shows as the text
                        // "null" instead of throwing.
                        tv1.setText(meet.getInfo().getName()+"");
                        tv2.setText(meet.getInfo().getJxdate()+"");
                        tv3.setText(meet.getInfo().getWeight_count()+"");
                        tv10.setText(meet.getInfo().getMyscore()+"");
                        tv11.setText(meet.getInfo().getUpscore()+"");
                        meet.getInfo().getStatus();
                        zhid=meet.getInfo().getZhib();
                        // An is_edit of 0 hides ll3, which removes the path to
                        // SuperiorScoreActivity. Any other value, for example 1, shows it.
                        if (meet.getInfo().getIs_edit()==0){
                            ll3.setVisibility(View.GONE);
                        }else {
                            ll3.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on every fetch. Stable ids and a zero change
                        // duration keep the refresh from animating rows.
                        if (zhid.size()>0){
                            ZhidList.clear();
                            for (int i=0;i<zhid.size();i++){
                                ZhidList.add(zhid.get(i));
                            }
                            SuperiorRatingListAdapter chapterAdapter = new SuperiorRatingListAdapter(SuperiorRatingDetailsActivity.this, ZhidList);
                            chapterAdapter.setHasStableIds(true);
                            rv.getItemAnimator().setChangeDuration(0);
                            rv.setAdapter(chapterAdapter);
                        }
                        // The approval list goes to rv1 through AuditListAdapter10. An empty list
                        // detaches the adapter, so rows from an earlier fetch disappear.
                        cateList = meet.getInfo().getApproval_id();

                        if (cateList.size()>0){
                            footlist.clear();
                            for (int i=0;i<cateList.size();i++){
                                footlist.add(cateList.get(i));
                            }
                            AuditListAdapter10 chapterAdapter = new AuditListAdapter10(SuperiorRatingDetailsActivity.this,footlist);
                            chapterAdapter.setHasStableIds(true);
                            chapterAdapter.notifyDataSetChanged();//数据加载完成之后再调用这个方法
                            rv1.setAdapter(chapterAdapter);
                            // Removing the animator entirely means later changes to rv1 appear
                            // without any animation.
                            rv1.setItemAnimator(null);
                        }else {
                            rv1.setAdapter(null);
                        }
                        // The cc list follows the same copy-then-attach pattern into rv2 with
                        // AuditListAdapters4, and is detached when empty.
                        CccateList = meet.getInfo().getCc_userids();

                        if (CccateList.size()>0){
                            Ccfootlist.clear();
                            for (int i=0;i<CccateList.size();i++){
                                Ccfootlist.add(CccateList.get(i));
                            }
                            AuditListAdapters4 chapterAdapter = new AuditListAdapters4(SuperiorRatingDetailsActivity.this,Ccfootlist);
                            chapterAdapter.setHasStableIds(true);
                            chapterAdapter.notifyDataSetChanged();//数据加载完成之后再调用这个方法
                            rv2.setAdapter(chapterAdapter);
                            rv2.setItemAnimator(null);
                        }else {
                            rv2.setAdapter(null);
                        }
                    } else if (TextUtils.equals("2009", meet.getStatus() + "")){
                        // This branch only opens LogingActivity. Stored values are kept and this
                        // screen stays open, unlike the 2009 handling in the three action
                        // requests. Any other status changes nothing on screen.
                        Intent intentt=new Intent(SuperiorRatingDetailsActivity.this,LogingActivity.class);
                        startActivity(intentt);
                    }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the exception is logged and shown in a toast. The text fields and
                // lists keep whatever the last successful fetch put there.
                super.onError(call, response, e);
                Log.v("GZM_e",e+"");
                Toast.makeText(SuperiorRatingDetailsActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });
    }
    //催办接口
    private void UrgeLogin() {
        // Posts the id to jxurge. A status of 0 shows the message and keeps the screen; 1020 and
        // 1021 show it and close the screen. Any code not listed is ignored without feedback.
        PostRequest request = OkGo.post("https://www.server.example/api/jxurge")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id+"")
                .isMultipart(true);       // 强制使用 multipart/form-data 表单上传

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("0", meet.getStatus() + "")) {
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1020", meet.getStatus() + "")){
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1021", meet.getStatus() + "")){
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("2009", meet.getStatus() + "")){
                  // clearData runs before LogingActivity starts. finish then removes this screen,
                  // so Back from the login screen does not return to a record fetched with the old
                  // token.
                  perferncesUtils.clearData();
                  Intent intentt=new Intent(SuperiorRatingDetailsActivity.this,LogingActivity.class);
                  startActivity(intentt);
                  finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",e+"");
                // Same failure handling as the detail fetch: log, then a toast with the exception
                // text appended.
                Toast.makeText(SuperiorRatingDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });
    }
    //审批接口
    private void ApprgooutLogin(int a) {
        // Posts the id plus the status argument to apprjx. 1023, 1031 and 1020 show the server
        // message and keep the screen; 1030 and 1032 show it and close.
        PostRequest request = OkGo.post("https://www.server.example/api/apprjx")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id+"")
                .params("status", a+"")
                .isMultipart(true);       // 强制使用 multipart/form-data 表单上传

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                // The same code can lead to different outcomes across endpoints: 1023 keeps the
                // screen here, but closes it after jxrevoke.
                if (TextUtils.equals("1023", meet.getStatus() + "")) {
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1030", meet.getStatus() + "")){
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1031", meet.getStatus() + "")){
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1032", meet.getStatus() + "")){
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                   finish();
                }else if (TextUtils.equals("1020", meet.getStatus() + "")){
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("2009", meet.getStatus() + "")){
                   // Same logout path as in UrgeLogin: clear stored values, open LogingActivity,
                   // finish this screen.
                   perferncesUtils.clearData();
                    Intent intentt=new Intent(SuperiorRatingDetailsActivity.this,LogingActivity.class);
                    startActivity(intentt);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",e+"");
                // A failed approval leaves the screen unchanged, so the user can tap ll4 again.
                Toast.makeText(SuperiorRatingDetailsActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });
    }
    //撤销接口
    private void RevokeLogin() {
        // Posts the id to jxrevoke. 1023 shows the message and closes the screen, 1020 shows it
        // and stays, and 2009 takes the logout path.
        PostRequest request = OkGo.post("https://www.server.example/api/jxrevoke")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id+"")
                .isMultipart(true);       // 强制使用 multipart/form-data 表单上传

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1023", meet.getStatus() + "")) {
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", meet.getStatus() + "")){
                    Toast.makeText(SuperiorRatingDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", meet.getStatus() + "")){
                    // Clearing before the login screen opens means any request sent afterwards
                    // from a stale instance would carry an empty token.
                    perferncesUtils.clearData();
                    Intent intentt=new Intent(SuperiorRatingDetailsActivity.this,LogingActivity.class);
                    startActivity(intentt);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",e+"");
                // Errors only toast. Nothing is retried, and the screen stays open with its
                // current data.
                Toast.makeText(SuperiorRatingDetailsActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });
    }
}
