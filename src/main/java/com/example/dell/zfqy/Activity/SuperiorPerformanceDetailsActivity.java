/*
 * Shows one performance record fetched by its id and lets the user act on it. initView reads the
 * stored token and the id extra and sets up three lists, then every onResume calls SendImages,
 * whose response fills the text fields, rebuilds the list adapters and decides which action rows
 * are visible. Taps on those rows go through widgetClick to UrgeLogin, RevokeLogin, ApprgooutLogin
 * or customDialog; each posts the shared id and token and reacts to the status code returned. The
 * ll5 row opens ModifyPerformanceDetailsActivity with id and Is_update, which are kept in fields
 * between the load and the tap.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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

import com.example.dell.zfqy.Adapter.AuditListAdapter12;
import com.example.dell.zfqy.Adapter.AuditListAdapters5;
import com.example.dell.zfqy.Adapter.PerforListAdapter1;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.SupeiorPerformanceDetailes;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * setListener registers this activity itself as the click listener of each row, so the base class
 * must implement View.OnClickListener; widgetClick is where those clicks are sorted by view id.
 */
public class SuperiorPerformanceDetailsActivity extends BaseActivityMvp {
    private SharedPreferencesUtil perferncesUtils;
    /**
     * App_token is read here in initView and again on every onResume, and each request sends it as
     * a Bearer Authorization header.
     */
    private String App_token, UserId, Username, department_id;
    private Gson gson;
    private TextView tv1, tv2, tv3, tv12;
    private RecyclerView rv, rv1, rv2;
    private LinearLayout ll1, ll2, ll3, ll4, ll5, ll_refuse;
    private RelativeLayout setting;
    private View view;
    /**
     * Each pair of lists works the same way: the first holds the list parsed from the latest
     * response, the second is the list handed to the adapter, cleared and refilled on each
     * successful load.
     */
    private List<SupeiorPerformanceDetailes.InfoBean.ZhibBean> zhid = new ArrayList<>();
    private List<SupeiorPerformanceDetailes.InfoBean.ZhibBean> ZhidList = new ArrayList<>();
    private List<SupeiorPerformanceDetailes.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<SupeiorPerformanceDetailes.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    private List<SupeiorPerformanceDetailes.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<SupeiorPerformanceDetailes.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    /**
     * Taken from the starting intent; sent as the "id" parameter of all four requests and passed
     * on to the modify screen.
     */
    private String id;
    /**
     * Stays 0 until the first successful load sets it from the response.
     */
    private int Is_update;

    @Override
    public void widgetClick(View v) {
        // Only the ids registered in setListener reach this switch; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.ll1:
                UrgeLogin();
                break;
            case R.id.ll2:
                RevokeLogin();
                break;
            case R.id.ll3:
                // Posts status 1 with an empty reason straight away, with no confirmation step.
                ApprgooutLogin(1,"");
                break;
            case R.id.ll4:
                // Opens a dialog that collects a reason and then posts status 2 through the same
                // request method.
                customDialog();
                break;
            case R.id.ll5:
                // Both extras are sent as strings, so an Is_update of 1 arrives as "1" and an
                // unloaded record sends "0".
                Intent intent5 = new Intent(this, ModifyPerformanceDetailsActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("id", id + "");
                bundle5.putString("Is_update", Is_update + "");
                intent5.putExtras(bundle5);
                startActivity(intent5);
                break;
            case R.id.setting:
                // The back row closes this screen only; no request is made.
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
        return R.layout.superiorperformancedetails_details_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras with an "id" string; getExtras() returns null
        // otherwise and this line would throw.
        id = bundle.getString("id");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv12 = (TextView) findViewById(R.id.tv12);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);
        ll_refuse = (LinearLayout) findViewById(R.id.ll_refuse);
        setting = (RelativeLayout) findViewById(R.id.setting);
        view = (View) findViewById(R.id.view);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The casts above turn off change animations on rv so rows that are rebound do not flash.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // rv1 and rv2 get managers that refuse vertical scrolling, so these lists do not scroll on
        // their own; this second setLayoutManager on rv1 replaces the one set just above.
        LinearLayoutManager manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(manager1);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(manager2);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Details are reloaded on every resume, so returning from ModifyPerformanceDetailsActivity
        // shows the edited record and recomputed button states, and returning from login uses the
        // token it stored.
        App_token = perferncesUtils.getValue("App_token", "");
        SendImages();
    }

    @Override
    public void setListener() {
        // Clicks on the six rows all come back to widgetClick through this activity.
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

    /**
     * 请求详情并刷新页面
     */
    private void SendImages() {
        // Requests are tagged with this activity so they can be cancelled together by that tag.
        // The bearer token is the one read from preferences on resume.
        OkGo.<String>post("https://www.company.example/api/jxdetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // The whole response is parsed into one bean; the branches below compare
                        // its status as a string.
                        SupeiorPerformanceDetailes meet = gson.fromJson(s, SupeiorPerformanceDetailes.class);
                        // Status 0 updates the page and 2009 opens login; other statuses leave it as it was.
                            if (TextUtils.equals("0", meet.getStatus() + "")) {
                                tv1.setText(meet.getInfo().getName() + "");
                                tv2.setText(meet.getInfo().getJxdate() + "");
                                tv3.setText(meet.getInfo().getWeight_count() + "");
                                // Read here but used only after the three lists are bound, to
                                // choose which action rows stay visible.
                                int types = meet.getInfo().getStatus();
                                Is_update = meet.getInfo().getIs_update();
                                /**
                                 * 拒绝理由
                                 */
                                String Reason = meet.getInfo().getReason();
                                // An empty reason hides the reason row; any other text is shown in
                                // tv12 and the row is made visible.
                                if (TextUtils.equals("", Reason)) {
                                    ll_refuse.setVisibility(View.GONE);
                                } else {
                                    tv12.setText(Reason);
                                    ll_refuse.setVisibility(View.VISIBLE);

                                }

                                // ll5 depends only on is_update, not on the record status checked
                                // further down.
                                if (meet.getInfo().getIs_update() == 1) {
                                    ll5.setVisibility(View.VISIBLE);
                                } else {
                                    ll5.setVisibility(View.GONE);

                                }

                                // ll4 is set from is_no here, but for status 1 the is_ok check
                                // below sets ll4 again and wins.
                                if (meet.getInfo().getIs_no() == 1) {
                                    ll4.setVisibility(View.VISIBLE);
                                } else {
                                    ll4.setVisibility(View.GONE);
                                }


                                zhid = meet.getInfo().getZhib();
                                // ZhidList is cleared before copying so a reload does not append
                                // to the rows of the previous load.
                                ZhidList.clear();
                                // When the response list is empty, rv keeps whatever adapter it
                                // had, unlike rv1 and rv2, which are given a null adapter.
                                if (zhid.size() > 0) {
                                    for (int i = 0; i < zhid.size(); i++) {
                                        ZhidList.add(zhid.get(i));
                                    }

                                    PerforListAdapter1 chapterAdapter1 = new PerforListAdapter1(SuperiorPerformanceDetailsActivity.this, ZhidList);
                                    chapterAdapter1.setHasStableIds(true);
                                    // A zero change duration, together with stable ids, keeps
                                    // rebinding rows from animating.
                                    rv.getItemAnimator().setChangeDuration(0);
                                    rv.setAdapter(chapterAdapter1);

                                }


                                /**
                                 * 审批人
                                 */
                                cateList = meet.getInfo().getApproval_id();
                                // Same copy pattern as above: the adapter gets footlist, a list
                                // separate from the parsed one.
                                footlist.clear();
                                if (cateList.size() > 0) {
                                    for (int j = 0; j < cateList.size(); j++) {
                                        footlist.add(cateList.get(j));
                                    }
                                    AuditListAdapter12 chapterAdapter = new AuditListAdapter12(SuperiorPerformanceDetailsActivity.this, footlist);
                                    chapterAdapter.setHasStableIds(true);
                                    chapterAdapter.notifyDataSetChanged();
                                    rv1.setAdapter(chapterAdapter);
                                    rv1.setItemAnimator(null);
                                } else {
                                    // A null adapter empties the list when the response has no
                                    // entries.
                                    rv1.setAdapter(null);
                                }
                                /**
                                 * 抄送人
                                 */
                                CccateList = meet.getInfo().getCc_userids();
                                // Same copy pattern for the third list, shown in rv2.
                                Ccfootlist.clear();
                                if (CccateList.size() > 0) {
                                    for (int j = 0; j < CccateList.size(); j++) {
                                        Ccfootlist.add(CccateList.get(j));
                                    }
                                    AuditListAdapters5 chapterAdapter = new AuditListAdapters5(SuperiorPerformanceDetailsActivity.this, Ccfootlist);
                                    chapterAdapter.setHasStableIds(true);
                                    chapterAdapter.notifyDataSetChanged();
                                    rv2.setAdapter(chapterAdapter);
                                    rv2.setItemAnimator(null);
                                } else {
                                    // With no entries the list is cleared here as well.
                                    rv2.setAdapter(null);
                                }

                                // For status 1 the two flags pick the rows: for example is_del 1
                                // and is_ok 0 leave ll1 and ll2 visible and hide ll3 and ll4,
                                // whatever is_no set earlier.
                                if (TextUtils.equals(types + "", "1")) {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                    view.setVisibility(View.VISIBLE);
                                    if (meet.getInfo().getIs_del() == 0) {
                                        ll1.setVisibility(View.GONE);
                                        ll2.setVisibility(View.GONE);
                                    } else {
                                        ll1.setVisibility(View.VISIBLE);
                                        ll2.setVisibility(View.VISIBLE);
                                    }

                                    if (meet.getInfo().getIs_ok() == 0) {
                                        ll3.setVisibility(View.GONE);
                                        ll4.setVisibility(View.GONE);
                                    } else {
                                        ll3.setVisibility(View.VISIBLE);
                                        ll4.setVisibility(View.VISIBLE);
                                    }

                                } else if (TextUtils.equals(types + "", "2")) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                    view.setVisibility(View.GONE);
                                } else if (TextUtils.equals(types + "", "3")) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                    view.setVisibility(View.GONE);
                                } else if (TextUtils.equals(types + "", "4")) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                    view.setVisibility(View.GONE);
                                }
                            } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                                startActivity(new Intent(SuperiorPerformanceDetailsActivity.this, LogingActivity.class));
                            }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        // The failure toast appends the exception text; the page keeps the content
                        // of the last successful load.
                        Toast.makeText(SuperiorPerformanceDetailsActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Posts only the id. Status 0 shows the message and stays; 1020 and 1021 show the message and
     * close this screen; 2009 goes to login; any other status does nothing visible.
     */
    private void UrgeLogin() {
        OkGo.<String>post("https://www.company.example/api/jxurge")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1020", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1021", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            // Stored values, the token among them, are cleared before login opens,
                            // and this screen finishes so it is not returned to.
                            perferncesUtils.clearData();
                            startActivity(new Intent(SuperiorPerformanceDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(SuperiorPerformanceDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Status 1023, 1031 and 1020 only show the message; 1030 and 1032 show it and close this
     * screen; 2009 clears the stored values and goes to login. The page is not reloaded here, so
     * the rows keep their state until the next resume.
     */
    private void ApprgooutLogin(int status, String reason) {
        OkGo.<String>post("https://www.company.example/api/apprjx")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .params("status", status + "")
                .params("reason", reason + "")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1023", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1030", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1031", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1032", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1020", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(SuperiorPerformanceDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(SuperiorPerformanceDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Posts only the id. Status 1023 shows the message and closes this screen, 1020 only shows it,
     * 2009 goes to login; other codes are ignored.
     */
    private void RevokeLogin() {
        OkGo.<String>post("https://www.company.example/api/jxrevoke")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1023", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1020", meet.getStatus() + "")) {
                            Toast.makeText(SuperiorPerformanceDetailsActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(SuperiorPerformanceDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(SuperiorPerformanceDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    private void customDialog() {
        // The local view and tv1 below shadow the fields of the same name, so building the dialog
        // leaves the page's views untouched.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        final EditText tv1 = (EditText) view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        // Touching outside dismisses the dialog without sending anything, the same as cancel.
        dialog.setCanceledOnTouchOutside(true);
        // The minimum height is 23% of screen height, for example 1920 * 0.23 = 441.6, cast down
        // to 441 px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 75% of the screen, for example 1080 * 0.75 = 810 px; height wraps the
        // content.
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);  //宽度.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度.
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is sent, so a failed request leaves
                // no dialog to retry from.
                dialog.dismiss();
                // The trimmed text is sent even when empty; nothing here requires a reason before
                // posting status 2.
                String reason = tv1.getText().toString().trim();
                ApprgooutLogin(2, reason);
            }
        });
        dialog.show();
    }
}
