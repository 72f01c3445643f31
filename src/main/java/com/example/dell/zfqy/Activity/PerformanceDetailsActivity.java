/*
 * Shows one performance record chosen by the "id" extra and lets the user urge, revoke, approve,
 * reject or open it for modification. On each resume the record id and the stored token are posted
 * to the detail endpoint. Gson turns the reply into PerformanceBean, which fills three text views
 * and three lists and decides which action rows are shown. Taps on those rows send separate posts,
 * and each reply's status code decides between a toast, closing the screen, or clearing stored
 * data and opening the login screen. The load and the click handlers share the id, the token and
 * Is_update.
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

import com.example.dell.zfqy.Adapter.AuditListAdapter9;
import com.example.dell.zfqy.Adapter.AuditListAdapters3;
import com.example.dell.zfqy.Adapter.PerforListAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.PerformanceBean;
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

public class PerformanceDetailsActivity extends BaseActivityMvp {

    private RelativeLayout setting;
    private LinearLayout ll1,ll2,ll3,ll4;
    private LinearLayout ll5;
    private RecyclerView rv, rv1, rv2;
    private TextView tv1, tv2, tv3;

    private SharedPreferencesUtil perferncesUtils;
    private String id, App_token, UserId, department_id, Username;
    private Gson gson;
    private View view;
    /**
     * Each pair works the same way: the first list is replaced by the server's list on every load,
     * and the second is the list an adapter shows. The second is cleared before each request and
     * refilled by copying, item by item, from the first.
     */
    private List<PerformanceBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ZhibBean> ZhidList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    private List<PerformanceBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    /**
     * Set on every successful load and sent as text to the modify screen, so it stays 0 if the row
     * is tapped before any load has succeeded.
     */
    private int Is_update;   //Is_update  1修改权限， 0没有修改权限

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.performance_details_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // These stored values are read here; the token is read again on resume.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        // The activity must be started with an extras Bundle, or this line throws. If the "id" key
        // is missing, id is null and the requests send the text "null".
        id = getIntent().getExtras().getString("id");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);

        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);

        ll5 = findViewById(R.id.ll5);
        setting = findViewById(R.id.setting);
        view = findViewById(R.id.view);

        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // rv1 and rv2 get managers that refuse vertical scrolling, so these lists never scroll on
        // their own. This manager replaces the plain one set on rv1 just above.
        LinearLayoutManager manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };
        rv1.setLayoutManager(manager1);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };
        rv2.setLayoutManager(manager2);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the details refresh after returning from the modify screen
        // or from login, with the token that login stored.
        App_token = perferncesUtils.getValue("App_token", "");
        SendImages();
    }

    @Override
    public void setListener() {
        // The activity itself is the listener for each row; widgetClick below picks the action by
        // view id.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // ll3 and ll4 both post the approval request and differ only in the status sent: 1 means
        // agree and 2 means disagree, as noted on that method.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.ll1:
                UrgeLogin();
                break;
            case R.id.ll2:
                RevokeLogin();
                break;
            case R.id.ll3:
                ApprgooutLogin(1);
                break;
            case R.id.ll4:
                ApprgooutLogin(2);
                break;
            case R.id.ll5:
                Intent intent5 = new Intent(this, SuperiorModifyPerformanceDetailsActivity.class);
                Bundle bundle5 = new Bundle();
                // Both values travel as strings. Is_update is whatever the most recent load set,
                // so "0" before any load has finished.
                bundle5.putString("id", "" + id);
                bundle5.putString("Is_update", "" + Is_update);
                intent5.putExtras(bundle5);
                startActivity(intent5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    /**
     * Empties the shown lists, posts the record id, and then rebuilds the views from the reply.
     * Clearing first means a reload never appends to the rows of an earlier load.
     */
    private void SendImages() {
        //请求数据
        ZhidList.clear();
        footlist.clear();
        Ccfootlist.clear();
        // The adapters show these same lists, so they are told of the clear.
        if (rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
        }
        if (rv1.getAdapter() != null) {
            rv1.getAdapter().notifyDataSetChanged();
        }
        if (rv2.getAdapter() != null) {
            rv2.getAdapter().notifyDataSetChanged();
        }
        // The token is sent as a Bearer header. It is read again on each resume, so it is empty if
        // nothing was stored at that point.
        OkGo.<String>post("https://www.company.example/api/jxdetail").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // The status is compared as text after "" + concatenation, so the check
                        // matches whether the bean holds it as a number or a string.
                        PerformanceBean meet = gson.fromJson(s, PerformanceBean.class);
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            if (TextUtils.equals("0", "" + meet.getStatus())) {
                                tv1.setText("" + meet.getInfo().getName());
                                tv2.setText("" + meet.getInfo().getJxdate());
                                tv3.setText("" + meet.getInfo().getWeight_count() + "%");

                                // Record status: 1 shows rows according to the permission flags
                                // below, 2 to 4 hide every action row, and any other value leaves
                                // visibility as it was.
                                int types = meet.getInfo().getStatus();
                                Is_update = meet.getInfo().getIs_update();     //Is_update  1修改权限， 0没有修改权限

                                zhid = meet.getInfo().getZhib();
                                // When the reply has no items, rv keeps its previous adapter,
                                // which still points at the now-empty ZhidList and so shows
                                // nothing.
                                if (zhid.size() > 0) {
                                    for (int i = 0; i < zhid.size(); i++) {
                                        ZhidList.add(zhid.get(i));
                                    }
                                    // Each load builds a new adapter over the same ZhidList
                                    // instance. Stable ids let the RecyclerView match rows by id
                                    // across changes.
                                    final PerforListAdapter chapterAdapter = new PerforListAdapter(PerformanceDetailsActivity.this, ZhidList);
                                    chapterAdapter.setHasStableIds(true);
                                    RecyclerView.ItemAnimator animator = rv.getItemAnimator();
                                    // A zero change duration makes item updates on rv appear at
                                    // once.
                                    animator.setChangeDuration(0);
                                    rv.setAdapter(chapterAdapter);
                                }


                                cateList = meet.getInfo().getApproval_id();
                                // The same copy-and-bind steps as above. Unlike rv, an empty reply
                                // here removes the adapter from rv1 entirely.
                                if (cateList.size() > 0) {
                                    for (int j = 0; j < cateList.size(); j++) {
                                        footlist.add(cateList.get(j));
                                    }
                                    final AuditListAdapter9 chapterAdapter = new AuditListAdapter9(PerformanceDetailsActivity.this, footlist);
                                    chapterAdapter.setHasStableIds(true);
                                    chapterAdapter.notifyDataSetChanged();
                                    rv1.setAdapter(chapterAdapter);
                                    // Removing the animator turns off every item animation for
                                    // rv1. It is set after the adapter, so the first bind is not
                                    // animated either.
                                    rv1.setItemAnimator(null);
                                } else {
                                    rv1.setAdapter(null);
                                }


                                CccateList = meet.getInfo().getCc_userids();
                                // The same handling for the cc list in rv2. An empty reply
                                // detaches its adapter.
                                if (CccateList.size() > 0) {
                                    for (int j = 0; j < CccateList.size(); j++) {
                                        Ccfootlist.add(CccateList.get(j));
                                    }
                                    final AuditListAdapters3 chapterAdapter = new AuditListAdapters3(PerformanceDetailsActivity.this, Ccfootlist);
                                    chapterAdapter.setHasStableIds(true);
                                    chapterAdapter.notifyDataSetChanged();
                                    rv2.setAdapter(chapterAdapter);
                                    rv2.setItemAnimator(null);
                                } else {
                                    rv2.setAdapter(null);
                                }

                                // Rows are first made visible here and then each flag below
                                // overrides them. Example: Is_del=1, Is_ok=1, Is_update=0, Is_no=0
                                // shows ll1, ll2 and ll3, and hides ll5 and ll4.
                                if (TextUtils.equals("" + types, "1")) {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                    view.setVisibility(View.VISIBLE);


                                    // Is_del controls ll1 (urge) and ll2 (revoke) together: 0
                                    // hides both, and any other value shows both.
                                    if (meet.getInfo().getIs_del() == 0) {
                                        ll1.setVisibility(View.GONE);
                                        ll2.setVisibility(View.GONE);
                                    } else {
                                        ll1.setVisibility(View.VISIBLE);
                                        ll2.setVisibility(View.VISIBLE);
                                    }

                                    // Is_ok controls both approval rows here. ll4 is decided again
                                    // below, so in the end this flag governs only ll3.
                                    if (meet.getInfo().getIs_ok() == 0) {////Is_ok 1可审批 0 不可以审批
                                        ll3.setVisibility(View.GONE);
                                        ll4.setVisibility(View.GONE);
                                    } else {
                                        ll3.setVisibility(View.VISIBLE);
                                        ll4.setVisibility(View.VISIBLE);
                                    }

                                    // Only a value of exactly 1 shows the modify row; every other
                                    // value hides it.
                                    if (meet.getInfo().getIs_update() == 1) {////Is_update   1可修改   0 不可以修改
                                        ll5.setVisibility(View.VISIBLE);
                                    } else {
                                        ll5.setVisibility(View.GONE);
                                    }

                                    // This is the last write to ll4, so Is_no alone decides
                                    // whether it is shown. For example, Is_ok=0 with Is_no=1 still
                                    // shows ll4.
                                    if (meet.getInfo().getIs_no() == 1) {////Is_no    1可不同意   0 不可以不同意
                                        ll4.setVisibility(View.VISIBLE);
                                    } else {
                                        ll4.setVisibility(View.GONE);
                                    }

                                } else if (TextUtils.equals("" + types, "2")) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                    ll5.setVisibility(View.GONE);
                                    view.setVisibility(View.GONE);
                                } else if (TextUtils.equals("" + types, "3")) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                    ll5.setVisibility(View.GONE);
                                    view.setVisibility(View.GONE);
                                } else if (TextUtils.equals("" + types, "4")) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                    ll5.setVisibility(View.GONE);
                                    view.setVisibility(View.GONE);
                                }
                            }
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            startActivity(new Intent(PerformanceDetailsActivity.this, LogingActivity.class));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any network or parse failure in this callback shows a toast that
                        // includes the exception text. The lists stay empty after the earlier
                        // clear.
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(PerformanceDetailsActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //绩效催办
    private void UrgeLogin() {
        // Posts the record id to the urge endpoint. Status 0 only shows the server message, 1020
        // and 1021 show it and close the screen, and 2009 logs the user out. Any other status is
        // ignored without feedback.
        OkGo.<String>post("https://www.company.example/api/jxurge").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1021", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            // Unlike the load's 2009 branch, this clears the stored values and
                            // closes the screen before opening the login screen.
                            perferncesUtils.clearData();
                            startActivity(new Intent(PerformanceDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(PerformanceDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //绩效审批 1同意 2不同意
    private void ApprgooutLogin(int i) {
        // Posts the id together with status i, where 1 agrees and 2 disagrees. Codes 1030 and 1032
        // show the message and close the screen. Codes 1023, 1031 and 1020 only show it, and the
        // details are not reloaded until the next resume. 2009 logs the user out.
        OkGo.<String>post("https://www.company.example/api/apprjx").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .params("status", "" + i)
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1023", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1030", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1031", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1032", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            // Clears the stored values first, so the next resume finds an empty
                            // token unless login has stored a new one.
                            perferncesUtils.clearData();
                            startActivity(new Intent(PerformanceDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(PerformanceDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //绩效撤回
    private void RevokeLogin() {
        // Posts the id to the revoke endpoint. Code 1023 shows the message and closes the screen,
        // 1020 only shows it, and 2009 logs the user out the same way as the other actions.
        OkGo.<String>post("https://www.company.example/api/jxrevoke").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1023", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                            Toast.makeText(PerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(PerformanceDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The error toast uses the same wording as the other action requests, so
                        // the text does not show which action failed.
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(PerformanceDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

}
