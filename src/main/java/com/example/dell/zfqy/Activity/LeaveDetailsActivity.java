/*
 * Shows one leave request fetched from the server by the id passed in the launching intent, and
 * lets the user urge, revoke, approve or reject it. SendImages posts the id with the stored bearer
 * token, parses the JSON into OvertimeDetails2Bean and fills the text views, the image grid and
 * the approver step list. The request's status and its is_del and is_ok flags decide which of the
 * four action rows (ll1 to ll4) are visible. Each row click posts to its own endpoint, and a
 * server status of 2009 on any call clears stored preferences and opens LogingActivity. The id and
 * the reused lists are shared state between the first load and any reload triggered by
 * onNewIntent.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

import com.example.dell.zfqy.Adapter.AuditListAdapter4;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OvertimeDetails2Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LeaveDetailsActivity extends BaseActivityMvp {
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private LinearLayout ll1,ll2,ll3,ll4,ll_reason;
    private RelativeLayout setting;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7, tv8, tv9, tv10, tv11, tv12,tv_reason;
    private ImageView iv;
    private RecyclerView rv1, rv2;
    /**
     * id is the request key sent as the "id" parameter by every call here. onNewIntent can replace
     * it, and later clicks then act on the new request.
     */
    private String id,App_token,UserId,Username,TypeName,Reason;
    private int Myid;
    /**
     * Raw list of approver names. It is filled from the approval list on each load and
     * comma-joined into tv10.
     */
    private ArrayList Myapproverpidlist1 = new ArrayList();
    private View view;
    /**
     * Image entries from the response, in server order, backing the FruitAdapter4 grid in rv1.
     */
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    /**
     * cateList is replaced by the server's approval list on each load. footlist is a separate copy
     * handed to AuditListAdapter4, so the adapter keeps its own list instance across reloads.
     */
    private List<OvertimeDetails2Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<OvertimeDetails2Bean.InfoBean.ApprovalIdBean>(),cateList = new ArrayList<OvertimeDetails2Bean.InfoBean.ApprovalIdBean>();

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
        return R.layout.leave_details_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The launching intent must carry extras. getExtras() returns null otherwise, and the next
        // line would then throw before any view is bound.
        Bundle bundle = getIntent().getExtras();
        //获取id
        id = bundle.getString("id");
        TypeName = bundle.getString("typename");
        //获取登录令牌和用户信息
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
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
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv12 = (TextView) findViewById(R.id.tv12);
        view = (View) findViewById(R.id.view);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        setting = (RelativeLayout) findViewById(R.id.setting);
        iv = (ImageView) findViewById(R.id.iv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);//图片
        rv2 = (RecyclerView) findViewById(R.id.rv2);//步骤
        // This first manager is replaced a few lines below. Only the non-scrolling one set
        // afterwards is in effect for rv2.
        rv2.setLayoutManager(new LinearLayoutManager(this));
        //禁止RecyclerView自身垂直滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(layoutManager);
        // Views must be bound before this call, because the response callback writes straight into
        // them.
        SendImages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running instance only changes id. The screen is then
        // reloaded in place, and the clears at the start of SendImages stop the old images and
        // approvers from being appended again.
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID", id + "--------------------");
        SendImages();
    }

    @Override
    public void setListener() {
        // Every click goes to this activity, which dispatches on view id in widgetClick.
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
        // ll1 urges, ll2 revokes, ll3 approves at once with status 1 and an empty reason, and ll4
        // opens the reject dialog, which later sends status 2. setting only closes the screen.
        switch (v.getId()) {
            case R.id.ll1:
                UrgeLogin();
                break;
            case R.id.ll2:
                RevokeLogin();
                break;
            case R.id.ll3:
                ApprleaveLogin(1,"");
                break;
            case R.id.ll4:
                customDialog();
                break;
            case R.id.setting:
                finish();
                break;

        }
    }

    /**
     * FruitAdapter4 reports the tapped image's string as stunoo. A non-empty value is forwarded to
     * ImageViewActivity under the "orderId" key, and an empty one is ignored.
     */
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int i,int position,String stunoo) {
            if (!TextUtils.isEmpty(stunoo)) {
                Intent intent = new Intent(LeaveDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + stunoo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    private void SendImages() {
        // These lists survive between loads, so they are emptied before each request. Without this
        // a reload from onNewIntent would duplicate every image and approver name.
        Myapproverpidlist1.clear();
        Myapproverpslists.clear();
        cateList.clear();
        footlist.clear();
        // The id and token are posted as multipart form fields, and the request is tagged with
        // this activity. The callback runs later, so all the view updates below happen after this
        // method has returned.
        OkGo.<String>post("https://www.backend.example/api/leavedetail")//
                .tag(this)//
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        OvertimeDetails2Bean meet = gson.fromJson(s, OvertimeDetails2Bean.class);
                        // Status is compared as text, so "0" matches whether the JSON field holds
                        // a number or a string. Any status other than 0 or 2009 leaves the screen
                        // unchanged.
                        if (TextUtils.equals("0",""+meet.getStatus())) {

                            Myid = meet.getInfo().getId();
                            tv1.setText(""+meet.getInfo().getName());
                            tv3.setText(""+meet.getInfo().getDepartment());
                            tv4.setText(""+meet.getInfo().getStart_time());
                            tv5.setText(""+meet.getInfo().getEnd_time());
                            tv6.setText(""+meet.getInfo().getDuration());
                            tv7.setText(""+meet.getInfo().getReason());
                            tv8.setText("申请人-"+meet.getInfo().getName());
                            tv9.setText(""+meet.getInfo().getCreated_at());
                            tv11.setText(""+meet.getInfo().getEnd_time());
                            // The reason row is hidden only when jreason is exactly the empty
                            // string. Any other value, such as "late train", is shown in
                            // tv_reason.
                            Reason = meet.getInfo().getJreason();
                            if (TextUtils.equals("",Reason)) {
                                ll_reason.setVisibility(View.GONE);
                            } else {
                                ll_reason.setVisibility(View.VISIBLE);
                                tv_reason.setText(""+Reason);
                            }
                            // Images are laid out five per row, so 7 images give one full row of 5
                            // and a second row of 2. An empty list leaves rv1 without a new
                            // adapter.
                            if (meet.getInfo().getImg().size()>0) {
                                for (int i = 0; i <meet.getInfo().getImg().size() ; i++) {
                                    Myapproverpslists.add(meet.getInfo().getImg().get(i));
                                }
                                GridLayoutManager layoutManager = new GridLayoutManager(LeaveDetailsActivity.this, 5);
                                rv1.setLayoutManager(layoutManager);
                                // The gap between grid cells comes from the text_sizes dimension,
                                // converted to pixels. Nested scrolling is turned off so the grid
                                // does not scroll separately from the page.
                                final Integer space1= getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                rv1.addItemDecoration(new SpaceItemDecoration(LeaveDetailsActivity.this, space1));
                                rv1.setHasFixedSize(true);
                                rv1.setNestedScrollingEnabled(false);
                                FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists,LeaveDetailsActivity.this);
                                rv1.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                adapter.setOnPlayClickListener(onItemActionClick);//item中控件的点击
                            }

                            // The approval steps are copied into footlist and drawn by
                            // AuditListAdapter4. With no steps the adapter is removed, so rv2
                            // shows nothing rather than the previous request's steps.
                            cateList = meet.getInfo().getApproval_id();
                            if (cateList.size()>0) {
                                for (int i=0;i< cateList.size();i++){

                                    footlist.add(cateList.get(i));
                                }
                                AuditListAdapter4 chapterAdapter = new AuditListAdapter4(LeaveDetailsActivity.this, footlist);
                                // Stable ids are enabled before the adapter is attached, and item
                                // animations are switched off after it, so the step list appears
                                // without change animations.
                                chapterAdapter.setHasStableIds(true);
                                chapterAdapter.notifyDataSetChanged();
                                rv2.setAdapter( chapterAdapter);
                                rv2.setItemAnimator(null);
                            } else {
                                rv2.setAdapter(null);
                            }
                            // Request status drives the label in tv2 and the action rows. Values
                            // outside 0 to 4 leave tv2 and the rows as the layout or an earlier
                            // load left them.
                            int types = meet.getInfo().getStatus();
                            // For status 0, the rows set visible first are then overridden by the
                            // flag checks. is_del decides ll1 and ll2 together, and is_ok decides
                            // ll3 and ll4 together.
                            if (TextUtils.equals(""+types,"0")) {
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
                            }
                            // This is a separate if rather than an else-if, and it cannot match
                            // when the status is 0. Status 1 differs from 0 only when is_del is
                            // non-zero: then only revoke (ll2) is shown and urge (ll1) stays
                            // hidden. For example, status 1, is_del 1 and is_ok 0 leave only ll2
                            // visible.
                            if (TextUtils.equals(""+types,"1")) {
                                tv2.setText("审核中");
                                ll1.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                if (meet.getInfo().getIs_del() == 0) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                } else {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.VISIBLE);
                                }
                                if (meet.getInfo().getIs_ok() == 0) {
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                } else {
                                    ll3.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                }
                            } else if (TextUtils.equals(""+types,"2")) {
                                tv2.setText("已通过");
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            } else if (TextUtils.equals(""+types,"3")) {
                                tv2.setText("已撤销");
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            } else if (TextUtils.equals(""+types,"4")) {
                                tv2.setText("已拒绝");
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            }

                            // Leave types 1 to 10 each map to a fixed label. Any other value
                            // leaves tv12 at its previous text.
                            if (meet.getInfo().getLeave_type() == 1) {
                                tv12.setText("事假");
                            } else if (meet.getInfo().getLeave_type() == 2) {
                                tv12.setText("年假");
                            } else if (meet.getInfo().getLeave_type() == 3) {
                                tv12.setText("病假");
                            } else if (meet.getInfo().getLeave_type() == 4) {
                                tv12.setText("调休");
                            } else if (meet.getInfo().getLeave_type() == 5) {
                                tv12.setText("产假");
                            } else if (meet.getInfo().getLeave_type() == 6) {
                                tv12.setText("陪产假");
                            } else if (meet.getInfo().getLeave_type() == 7) {
                                tv12.setText("婚假");
                            } else if (meet.getInfo().getLeave_type() == 8) {
                                tv12.setText("例假");
                            } else if (meet.getInfo().getLeave_type() == 9) {
                                tv12.setText("丧假");
                            } else if (meet.getInfo().getLeave_type() == 10) {
                                tv12.setText("哺乳假");
                            }

                            // Names are joined in list order, so approvers "A" and "B" show as the
                            // approver prefix followed by "A,B". An empty list leaves tv10
                            // untouched.
                            if (meet.getInfo().getApproval_id().size()>0) {
                                for (int i = 0; i < meet.getInfo().getApproval_id().size(); i++) {
                                    Myapproverpidlist1.add(meet.getInfo().getApproval_id().get(i).getName());
                                }
                                //这里是数组转string函数
                                String type = TextUtils.join(",", Myapproverpidlist1);
                                tv10.setText("审核人-"+type);
                            }
                        } else if (TextUtils.equals("2009",""+meet.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(LeaveDetailsActivity.this,LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(LeaveDetailsActivity.this, "服务器崩溃，错误代码 10029!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Posts the current id to the urge endpoint. The reply is parsed as ApprovalBean, and only its
     * status and msg are used.
     */
    private void UrgeLogin() {
        OkGo.<String>post("https://www.backend.example/api/leaveurge")//
                .tag(this)//
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        // 1021 shows the server message and closes the screen. 1020 shows the
                        // message and stays, and any other status except 2009 does nothing.
                        if (TextUtils.equals("1021",""+meet.getStatus())) {

                            Toast.makeText(LeaveDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();

                        }  else if (TextUtils.equals("1020",""+meet.getStatus())) {

                            Toast.makeText(LeaveDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009",""+meet.getStatus())) {

                            perferncesUtils.clearData();
                            startActivity(new Intent(LeaveDetailsActivity.this,LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(LeaveDetailsActivity.this, "服务器崩溃，错误代码 10030!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }



    /**
     * Posts the current id to the revoke endpoint. It has the same reply handling as urging,
     * except that the closing status is 1023.
     */
    private void RevokeLogin() {
        OkGo.<String>post("https://www.backend.example/api/leaverevoke")//
                .tag(this)//
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        // 1023 shows the message and closes the screen. 1020 shows it and stays.
                        if (TextUtils.equals("1023",""+meet.getStatus())) {

                            Toast.makeText(LeaveDetailsActivity.this, "" + meet.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();

                        }  else if (TextUtils.equals("1020",""+meet.getStatus())) {

                            Toast.makeText(LeaveDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009",""+meet.getStatus())) {

                            perferncesUtils.clearData();
                            startActivity(new Intent(LeaveDetailsActivity.this,LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(LeaveDetailsActivity.this, "服务器崩溃，错误代码 10031!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Sends the decision for the current id. status is 1 from the ll3 row with an empty jreason,
     * or 2 from the reject dialog with the typed reason, trimmed.
     */
    private void ApprleaveLogin(int status,String jreason) {
        OkGo.<String>post("https://www.backend.example/api/apprleave")//
                .tag(this)//
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .params("status",""+status)
                .params("jreason",""+jreason)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        // 1023, 1020 and 1031 only show the server message and keep the screen
                        // open. 1030 and 1032 show it and then close the screen.
                        if (TextUtils.equals("1023",""+meet.getStatus())) {

                            Toast.makeText(LeaveDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();

                        }  else if (TextUtils.equals("1020",""+meet.getStatus())) {

                            Toast.makeText(LeaveDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }  else if (TextUtils.equals("1030",""+meet.getStatus())) {

                            Toast.makeText(LeaveDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }  else if (TextUtils.equals("1032",""+meet.getStatus())) {

                            Toast.makeText(LeaveDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }  else if (TextUtils.equals("1031",""+meet.getStatus())) {

                            Toast.makeText(LeaveDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009",""+meet.getStatus())) {

                            perferncesUtils.clearData();
                            startActivity(new Intent(LeaveDetailsActivity.this,LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(LeaveDetailsActivity.this, "服务器崩溃，错误代码 10032!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    //不通过
    private void customDialog() {

        // Builds the rejection dialog from dialog_normal. Touching outside it or pressing cancel
        // dismisses it without sending anything.
        final Dialog dialog = new Dialog(LeaveDetailsActivity.this, R.style.NormalDialogStyle);
        View view = View.inflate(LeaveDetailsActivity.this, R.layout.dialog_normal, null);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        // This local tv_reason is the dialog's EditText, found by the tv1 id inside the dialog
        // layout. It shadows the activity's field of the same name.
        final TextView tv_reason = (EditText) view.findViewById(R.id.tv1);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Minimum height is 23% of screen height, truncated to whole pixels, so a 1920 px tall
        // screen gives 441 px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(LeaveDetailsActivity.this).getScreenHeight() * 0.23f));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 75% of screen width, so a 1080 px wide screen gives an 810 px dialog, centred,
        // with its height wrapped to the content.
        lp.width = (int) (ScreenSizeUtils.getInstance(LeaveDetailsActivity.this).getScreenWidth() * 0.75f);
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
                // The dialog is dismissed before the request is sent. The trimmed text may be
                // empty, and it is still sent as jreason with status 2.
                dialog.dismiss();
                String reasons = tv_reason.getText().toString().trim();
                ApprleaveLogin(2,reasons);

            }
        });
        // Layout parameters are applied before show(), so the dialog first appears at the computed
        // size.
        dialog.show();
    }
}
