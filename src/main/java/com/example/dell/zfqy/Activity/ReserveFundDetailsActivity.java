/*
 * Shows one reserve fund application and lets the user act on it. initView reads the record id
 * from the launching intent and the bearer token from shared preferences. SendImages then posts
 * the id to the detail endpoint and fills the text views and the approver and copy-recipient
 * lists. It also uses the record's status, is_del and is_ok values to decide which action rows
 * appear. Tapping those rows sends urge, revoke, approve or reject requests, the reject carrying a
 * typed reason; all of them reuse the same id and token. Every response with status 2009 wipes
 * stored preferences and opens LogingActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter13;
import com.example.dell.zfqy.Adapter.AuditListAdapters6;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.ReserveFundBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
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
 * Detail screen for a single reserve fund record; its layout comes from bindLayout and its
 * presenter is a LoginPresenter.
 */
public class ReserveFundDetailsActivity extends BaseActivityMvp {

    /**
     * Record id sent as the "id" parameter of every request; it is set from the launch extras and
     * replaced by onNewIntent.
     */
    private String id;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6,tv_reason;
    private LinearLayout ll1, ll2, ll3, ll4,ll_reason;
    private RelativeLayout setting;
    private ImageView iv;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    private String TypeName;
    /**
     * Read once in initView and sent as a Bearer Authorization header; when no token is stored, an
     * empty string is used.
     */
    private String App_token;
    private String UserId;
    private String Username;
    private String Reason, FileUrl;
    private int Myid;
    private View view;

    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist2 = new ArrayList<>();
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    private RecyclerView rv1, rv2, rv3;
    /**
     * cateList holds the parsed approver list and is replaced on each load, while footlist is the
     * separate list actually handed to the adapter.
     */
    private List<ReserveFundBean.InfoBean.ApprIdBean> cateList = new ArrayList<>();
    private List<ReserveFundBean.InfoBean.ApprIdBean> footlist = new ArrayList<>();
    /**
     * Same pairing for copy recipients: CccateList holds the parsed list and Ccfootlist is what
     * AuditListAdapters6 displays.
     */
    private List<ReserveFundBean.InfoBean.CcUsersidBean> CccateList = new ArrayList<>();
    private ArrayList<ReserveFundBean.InfoBean.CcUsersidBean> Ccfootlist = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * Opens ImageViewActivity with the given string under the "orderId" extra; an empty or null
     * string is ignored, so nothing opens for such an item. flag and position are not read.
     */
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int flag, int position, String stunoo) {
            if (!TextUtils.isEmpty(stunoo)) {
                Intent intent = new Intent(ReserveFundDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + stunoo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * Handles taps on the views registered in setListener: setting closes the screen, ll1 urges,
     * ll2 revokes, ll3 approves and ll4 opens the reject dialog.
     */
    @Override
    public void widgetClick(View view) {

        switch (view.getId()) {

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
                // Approval sends status 1 with an empty reason; only the dialog path sends status
                // 2 with user text.
                PprpurcgaseLogin(1, "");
                break;
            case R.id.ll4:
                customDialog();
                break;
        }
    }

    /**
     * Replaces the id when the activity receives a new intent; the details already on screen are
     * not reloaded here, but later urge, revoke and approve requests post the new id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID", id + "--------------------");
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
        return R.layout.reservefund_details_activity;
    }

    /**
     * The launching intent must carry extras, because "id" and "typename" are read straight from
     * getExtras. Gson, the preferences helper and all views are set up before SendImages, since
     * its callback writes into these views.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        TypeName = bundle.getString("typename");
        // Each missing preference key defaults to an empty string.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        setting = (RelativeLayout) findViewById(R.id.setting);
        iv = (ImageView) findViewById(R.id.iv);
        view = findViewById(R.id.view);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        rv3 = (RecyclerView) findViewById(R.id.rv3);
        loadingDialog = new LoadingDialog(this, "文件解析中...", R.mipmap.ic_dialog_loading);
        // Layout managers are set first so each list can lay out its rows as soon as the response
        // attaches an adapter.
        SetRvView();
        SendImages();
    }

    /**
     * Gives rv2 and rv3 vertical linear layouts whose canScrollVertically returns false, so
     * neither list scrolls vertically by itself.
     */
    private void SetRvView() {
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // This call replaces the plain manager set just above, so each list ends with the
        // non-scrolling manager.
        rv2.setLayoutManager(manager1);
        rv3.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv3.setLayoutManager(manager2);
    }


    /**
     * Registers this activity as the click listener for the back area and the four action rows;
     * their ids are handled in widgetClick.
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

    /**
     * Loads the record and rebuilds the screen from it. The lists are cleared first so that a
     * repeated call does not append a second copy of the approvers or recipients to the adapter
     * lists.
     */
    private void SendImages() {
        Myapproverpslists.clear();
        cateList.clear();
        footlist.clear();
        CccateList.clear();
        Ccfootlist.clear();
        // Multipart POST tagged with this activity; the id is concatenated into a string, so a
        // null id is sent as the text "null".
        PostRequest postRequest = OkGo.post("https://www.server.example/api/reservedetail").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                // The body is mapped onto ReserveFundBean, and everything below reads from its
                // info object.
                ReserveFundBean meet = gson.fromJson(s, ReserveFundBean.class);
                // Status is compared as text, so the match works whether getStatus yields a number
                // or a string: 0 becomes "0". Only 0 fills the screen and only 2009 logs out; any
                // other status leaves the views unchanged and shows no message.
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    Myid = meet.getInfo().getId();
                    tv1.setText("" + meet.getInfo().getUser_name());
                    tv3.setText("" + meet.getInfo().getDepartment());
                    tv4.setText("" + meet.getInfo().getCreated_at());
                    tv5.setText("" + meet.getInfo().getReserve_reason());
                    tv6.setText("" + meet.getInfo().getReserve_price());
                    Reason = meet.getInfo().getReason();
                    // Only an exactly empty reason hides the reason row; any other value shows it
                    // with the text.
                    if (TextUtils.equals("", Reason)) {
                        ll_reason.setVisibility(View.GONE);
                    } else {
                        ll_reason.setVisibility(View.VISIBLE);
                        tv_reason.setText("" + Reason);
                    }
                    // The parsed list replaces cateList, and its items are copied one by one into
                    // footlist, which was cleared above. A new adapter is built on every load, and
                    // an empty list detaches the adapter so no old rows remain.
                    cateList = meet.getInfo().getAppr_id();
                    if (cateList.size() > 0) {
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        AuditListAdapter13 chapterAdapter = new AuditListAdapter13(ReserveFundDetailsActivity.this, footlist);
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv2.setAdapter(chapterAdapter);
                        // Item animations are switched off for this list.
                        rv2.setItemAnimator(null);
                    } else {
                        rv2.setAdapter(null);
                    }
                    // Same procedure for the copy recipients, shown in rv3 through
                    // AuditListAdapters6.
                    CccateList = meet.getInfo().getCc_usersid();
                    if (CccateList.size() > 0) {
                        for (int j = 0; j < CccateList.size(); j++) {
                            Ccfootlist.add(CccateList.get(j));
                        }
                        AuditListAdapters6 chapterAdapter = new AuditListAdapters6(ReserveFundDetailsActivity.this, Ccfootlist);
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv3.setAdapter(chapterAdapter);
                        rv3.setItemAnimator(null);
                    } else {
                        rv3.setAdapter(null);
                    }
                    // The record status picks the label and the actions: 0 and 1 both show "审核中",
                    // 2 shows "已通过", 3 "已撤销" and 4 "已拒绝". Every finished state hides the divider
                    // view and all four action rows. Any other value leaves visibility as it was.
                    int types = meet.getInfo().getStatus();
                    if (TextUtils.equals("" + types, "0")) {
                        tv2.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        // In the pending states the VISIBLE calls on ll1 and ll4 just above are
                        // overridden here. is_del 0 hides urge and revoke, and any other value
                        // shows them; is_ok 0 hides approve and reject in the same way. Example:
                        // is_del 1 with is_ok 0 leaves only ll1 and ll2 shown.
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


                    }
                    // Status 1 repeats the status 0 handling. The two checks are separate ifs, but
                    // a value cannot be both 0 and 1, so only one of them applies; the else-if
                    // chain that follows covers 2 to 4.
                    if (TextUtils.equals("" + types, "1")) {
                        tv2.setText("审核中");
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
                    } else if (TextUtils.equals("" + types, "2")) {
                        view.setVisibility(View.GONE);
                        tv2.setText("已通过");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                    } else if (TextUtils.equals("" + types, "3")) {
                        view.setVisibility(View.GONE);
                        tv2.setText("已撤销");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                    } else if (TextUtils.equals("" + types, "4")) {
                        view.setVisibility(View.GONE);
                        tv2.setText("已拒绝");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ReserveFundDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            // Request failures only log and toast the exception text; the screen keeps whatever it
            // showed before.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ReserveFundDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });
    }


    /**
     * Posts the id to the urge endpoint. Statuses 1021 and 1020 both show the server message and
     * close the screen, 2009 logs out, and any other status does nothing visible.
     */
    private void UrgeLogin() {

        PostRequest postRequest = OkGo.post("https://www.server.example/api/reserveurge").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                // Only the status and msg of the ApprovalBean are used.
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1021", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ReserveFundDetailsActivity.this, LogingActivity.class));
                    finish();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ReserveFundDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

        });
    }


    /**
     * Revoke request: 1023 shows the message and closes the screen, while 1020 only shows it, so
     * the user stays on the record. 2009 logs out.
     */
    private void RevokeLogin() {
        PostRequest postRequest = OkGo.post("https://www.server.example/api/reserverevoke").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1023", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ReserveFundDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ReserveFundDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

        });

    }

    /**
     * 提交审批结果
     */
    private void PprpurcgaseLogin(int status, String reasons) {

        // Sends the decision, with status 1 from the approve row or 2 from the reject dialog, plus
        // the reason text, which is empty on approve. Responses 1030 and 1032 show the message and
        // close the screen; 1023, 1020 and 1031 only show it; 2009 logs out.
        PostRequest postRequest = OkGo.post("https://www.server.example/api/reserveapprove").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .params("status", "" + status)
                .params("reason", "" + reasons)
                .isMultipart(true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1023", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1030", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1031", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1032", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ReserveFundDetailsActivity.this, LogingActivity.class));
                    finish();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ReserveFundDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });

    }

    /**
     * Builds the reject dialog. Confirm dismisses it and sends status 2 with the trimmed EditText
     * text, even when that text is empty. Cancel, or a tap outside the dialog, only dismisses it.
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        // This local view and the tv_reason below shadow fields of the same names; both refer to
        // the dialog layout, not to the activity's own views.
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        final EditText tv_reason = (EditText) view.findViewById(R.id.tv1);
        dialog.setContentView(view); // 自定义布局应用在dialog中

        dialog.setCanceledOnTouchOutside(true);
        // Sizes are relative to the screen: the minimum height is 23% of the screen height and the
        // width is 75% of the screen width. For example, a 1080×1920 px screen gives 810 px wide
        // and at least 441 px tall, since the int cast truncates 441.6.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The changed attributes are written back to the window so the width, wrap height and
        // centering take effect.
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
                dialog.dismiss();
                // The text is read after dismiss; the EditText still holds its content, so no
                // input is lost by this order.
                String reasons = tv_reason.getText().toString().trim();
                PprpurcgaseLogin(2, reasons);
            }
        });


        dialog.show();
    }

}
