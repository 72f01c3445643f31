/*
 * Shows one overtime request fetched by id from the server, and lets the user urge, revoke,
 * approve or reject it. initView reads the id from the launching intent and the token from shared
 * preferences, then SendImages loads the record; onNewIntent repeats that load for a new id.
 * SendImages fills the text views, the image grid and the approver list, and picks which action
 * rows (ll1 to ll4) are visible from the record's status, is_del and is_ok values. widgetClick
 * routes taps on those rows to UrgeLogin, RevokeLogin, rovertimeLogin or the reject dialog, which
 * all post the same id and token. A 2009 status in any response clears stored preferences and
 * opens LogingActivity.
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

import com.example.dell.zfqy.Adapter.AuditListAdapter6;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OvertimeDetails5Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DetailsProposalActivity extends BaseActivityMvp {
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * id is the record key sent as the "id" parameter by all four requests and is replaced in
     * onNewIntent. App_token becomes the Bearer Authorization header. Both must be set before any
     * request runs, which initView does before its first SendImages call.
     */
    private String id, App_token, UserId, Username;
    private String TypeName, Reason;
    /**
     * Holds the id field of the last record that SendImages loaded.
     */
    private int Myid;

    @Override
    protected void HuaWeiVirtualButton() {

    }

    /**
     * Divider-style view that is shown for statuses 0 and 1 and hidden for 2, 3 and 4.
     */
    private View view;
    /**
     * Filled by SendImages: tv1 name, tv2 status label, tv3 department, tv4 start time, tv5 and
     * tv11 end time, tv6 duration, tv7 reason, tv8 applicant line, tv9 creation time, tv10 the
     * joined approver names.
     */
    private TextView tv1, tv2, tv3, tv4,
            tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv13;
    private TextView tv_reason;
    /**
     * Myapproverpidlist1 collects approver names for tv10, and Myapproverpslists holds the image
     * strings for the rv1 grid. SendImages clears both before each request, so a reload does not
     * append to the previous record's entries.
     */
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    /**
     * ll1 urges, ll2 revokes, ll3 approves, and ll4 opens the reject dialog, as dispatched in
     * widgetClick; SendImages toggles their visibility.
     */
    private LinearLayout ll1, ll2, ll3, ll4;
    private LinearLayout ll_reason;
    private RelativeLayout setting;
    private ImageView iv;
    private RecyclerView rv1, rv2;
    /**
     * cateList is replaced with the list object from each response, and footlist is the copy
     * handed to AuditListAdapter6, so the adapter does not hold the parsed response's list
     * directly.
     */
    private List<OvertimeDetails5Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();//动态列表
    private List<OvertimeDetails5Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    private GridLayoutManager layoutManager;


    @Override
    protected BasePresenter createPresenter() {
        // This screen's own requests go through OkGo directly rather than through this presenter.
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.detailsprosal_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The launching intent must carry an extras bundle; "id" is required for every request,
        // while "typename" is only stored.
        final Bundle bundle = this.getIntent().getExtras();
        id = bundle.getString("id");
        TypeName = bundle.getString("typename");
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
        view = findViewById(R.id.view);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        setting = (RelativeLayout) findViewById(R.id.setting);
        iv = (ImageView) findViewById(R.id.iv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        // Overriding canScrollVertically to false stops rv2 from scrolling on its own, so the
        // approver rows move with the rest of the page.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() { //禁止滚动
                return false;
            }
        };
        rv2.setLayoutManager(manager);
        // Runs only after id and App_token are set above, because the request reads both.
        SendImages();
    }

    @Override
    public View bindView() {
        //返回布局view的对象
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {

        // The activity is the listener for every row, so all taps arrive in widgetClick and are
        // told apart by view id.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.ll1:
                UrgeLogin();//加急事物
                break;
            case R.id.ll2:
                RevokeLogin();//撤销
                break;
            case R.id.ll3:
                // Approval posts status 1 at once with an empty reason; rejection (ll4) first
                // opens a dialog to collect a reason and then posts status 2.
                rovertimeLogin(1, "");
                break;
            case R.id.ll4:
                customDialog();//驳回
                break;
        }
    }

    /**
     * 接收新消息
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance gets a new intent. initView does not run again, so id is
        // replaced here and SendImages reloads the screen for the new record.
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID", id + "--------------------");
        SendImages();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 加班详情
     */
    private void SendImages() {
        // Clearing every list first keeps a reload, such as one from onNewIntent, from mixing rows
        // of two records.
        Myapproverpidlist1.clear();
        Myapproverpslists.clear();
        cateList.clear();
        footlist.clear();
        // Posts the id as a multipart form with the Bearer token; the request is tagged with the
        // activity so OkGo can find it by that tag.
        OkGo.<String>post("https://www.server.example/api/overtimedet")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        OvertimeDetails5Bean meet = gson.fromJson(s, OvertimeDetails5Bean.class);
                        // Only a top-level status of "0" fills the screen. "2009" logs out, and
                        // any other status leaves the views as they were.
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            Reason = meet.getInfo().getJreason();
                            // An empty jreason hides the whole reason row; any other value shows
                            // the row and its text.
                            if (TextUtils.equals("", Reason)) {
                                ll_reason.setVisibility(View.GONE);
                            } else {
                                ll_reason.setVisibility(View.VISIBLE);
                                tv_reason.setText(Reason + "");
                            }
                            // Images appear only when the list is non-empty; each entry is turned
                            // into a string and laid out in a five-column grid.
                            if (meet.getInfo().getImg().size() > 0) {
                                for (int i = 0; i < meet.getInfo().getImg().size(); i++) {
                                    Myapproverpslists.add(meet.getInfo().getImg().get(i) + "");
                                }
                                GridLayoutManager layoutManager = new GridLayoutManager(DetailsProposalActivity.this, 5);
                                rv1.setLayoutManager(layoutManager);
                                getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                rv1.addItemDecoration(new SpaceItemDecoration(DetailsProposalActivity.this, 2));
                                rv1.setHasFixedSize(true);
                                rv1.setNestedScrollingEnabled(false);
                                FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists, DetailsProposalActivity.this);
                                rv1.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // Taps on a grid image reach onItemActionClick, which opens the
                                // image viewer.
                                adapter.setOnPlayClickListener(onItemActionClick);
                            }
                            //动态列表
                            cateList = meet.getInfo().getApproval_id();
                            // An empty approval list detaches rv2's adapter, so rows from a
                            // previously shown record do not stay on screen.
                            if (cateList.size() > 0) {
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }
                                AuditListAdapter6 chapterAdapter = new AuditListAdapter6(DetailsProposalActivity.this, footlist);
                                chapterAdapter.setHasStableIds(true);
                                chapterAdapter.notifyDataSetChanged();
                                rv2.setAdapter(chapterAdapter);
                                // Removing the item animator means the approver rows appear
                                // without change animations.
                                rv2.setItemAnimator(null);
                            } else {
                                rv2.setAdapter(null);
                            }
                            Myid = meet.getInfo().getId();
                            tv1.setText(meet.getInfo().getName() + "");
                            tv3.setText(meet.getInfo().getDepartment() + "");
                            tv4.setText(meet.getInfo().getStart_time() + "");
                            tv5.setText(meet.getInfo().getEnd_time() + "");
                            tv6.setText(meet.getInfo().getDuration() + "");
                            tv7.setText(meet.getInfo().getReason() + "");
                            tv9.setText(meet.getInfo().getCreated_at() + "");
                            tv11.setText(meet.getInfo().getEnd_time() + "");
                            // The status number picks the label and the buttons. For example,
                            // status 1 with is_del 0 and is_ok 1 gives the label 审核中, hides ll1
                            // and ll2, and shows ll3, ll4 and the divider. Any status other than 0
                            // to 4 leaves visibility as the layout or the previous load set it.
                            int types = meet.getInfo().getStatus();
                            if (TextUtils.equals(types + "", "0")) {
                                tv2.setText("审核中");
                                ll1.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                // is_del decides the urge and revoke rows and is_ok decides the
                                // approve and reject rows; both override the VISIBLE values set
                                // just above.
                                if (meet.getInfo().getIs_del() == 0) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                } else {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.VISIBLE);
                                }

                                if (meet.getInfo().getIs_ok() == 0) {
                                    ll3.setVisibility(View.GONE);//审批
                                    ll4.setVisibility(View.GONE);
                                } else {
                                    ll3.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                }
                            }
                            // Status 1 repeats the status 0 handling. The "0" test above is a
                            // separate if, so this else-if chain is still checked after it.
                            if (TextUtils.equals(types + "", "1")) {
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
                                    ll3.setVisibility(View.GONE);//审批,驳回
                                    ll4.setVisibility(View.GONE);
                                } else {
                                    ll3.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                }
                            } else if (TextUtils.equals(types + "", "2")) {
                                tv2.setText("已通过");
                                ll1.setVisibility(View.GONE);//加急
                                ll2.setVisibility(View.GONE);//撤销
                                ll3.setVisibility(View.GONE);//审批,
                                ll4.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            } else if (TextUtils.equals(types + "", "3")) {
                                tv2.setText("已撤销");
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            } else if (TextUtils.equals(types + "", "4")) {
                                tv2.setText("已拒绝");
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            }
                            //多级页面属性赋值
                            if (meet.getInfo().getApproval_id().size() > 0) {
                                for (int i = 0; i < meet.getInfo().getApproval_id().size(); i++) {
                                    Myapproverpidlist1.add(meet.getInfo().getApproval_id().get(i).getName());
                                }
                                String type1 = TextUtils.join(",", Myapproverpidlist1);
                                tv10.setText("审核人-" + type1 + "");
                            }
                            tv8.setText("申请人-" + meet.getInfo().getName());
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(DetailsProposalActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Each request shows its own code in the toast (10033 details, 10034 urge,
                        // 10035 revoke, 10036 approval), so a report can show which call failed.
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(DetailsProposalActivity.this, "接口异常,错误代码 10033!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Created as a field initializer, so the listener exists before SendImages attaches it. The
     * tapped image string is passed to ImageViewActivity under the key "orderId"; an empty string
     * opens nothing.
     */
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int itemType, int position, String stunoo) {
            if (!TextUtils.isEmpty(stunoo)) {
                Intent intent = new Intent(DetailsProposalActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + stunoo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * 加急事务
     */
    private void UrgeLogin() {
        // Posts only the record id. Status 1021 shows the server message and closes the screen,
        // 1020 shows the message and stays open, 2009 logs out, and any other status does nothing.
        OkGo.<String>post("https://www.server.example/api/overtimeurge")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1021", meet.getStatus() + "")) {
                            Toast.makeText(DetailsProposalActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1020", meet.getStatus() + "")) {
                            Toast.makeText(DetailsProposalActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(DetailsProposalActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(DetailsProposalActivity.this, "接口异常,错误代码 10034!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 撤销
     */
    private void RevokeLogin() {
        // Posts only the record id. Statuses 1023 and 1020 both show the server message and close
        // the screen, 2009 logs out, and other statuses do nothing.
        OkGo.<String>post("https://www.server.example/api/overtimerevoke")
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
                            Toast.makeText(DetailsProposalActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1020", meet.getStatus() + "")) {
                            Toast.makeText(DetailsProposalActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(DetailsProposalActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(DetailsProposalActivity.this, "接口异常,错误代码 10035!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 驳回(通过或者拒绝)
     */
    private void rovertimeLogin(int i,String Reason) {
        // Sends the decision as "status" (1 from ll3, 2 from the reject dialog) and the reason as
        // "jreason". The Reason parameter shadows the field of the same name, so the field set by
        // SendImages is not changed here.
        OkGo.<String>post("https://www.server.example/api/approvertime")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .params("status", i + "")
                .params("jreason", Reason + "")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        // Statuses 1030 and 1032 show the message and close the screen. 1023, 1020
                        // and 1031 only show it, and the screen is not reloaded afterwards.
                        if (TextUtils.equals("1023", meet.getStatus() + "")) {
                            Toast.makeText(DetailsProposalActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1020", meet.getStatus() + "")) {
                            Toast.makeText(DetailsProposalActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1030", meet.getStatus() + "")) {
                            Toast.makeText(DetailsProposalActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1031", meet.getStatus() + "")) {
                            Toast.makeText(DetailsProposalActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1032", meet.getStatus() + "")) {
                            Toast.makeText(DetailsProposalActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(DetailsProposalActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(DetailsProposalActivity.this, "服务器异常，错误代码 10036!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 自定义的Dialog
     */
    private void customDialog() {
        // Builds a fresh dialog on every tap of ll4, so no text from an earlier attempt carries
        // over.
        final Dialog dialog = new Dialog(DetailsProposalActivity.this, R.style.NormalDialogStyle);
        View view = View.inflate(DetailsProposalActivity.this, R.layout.dialog_normal, null);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        // This local EditText shadows the tv_reason field; the confirm handler reads this dialog's
        // input, not the reason row on the page.
        EditText tv_reason = (EditText) view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        // Touching outside closes the dialog without sending anything, the same as cancel.
        dialog.setCanceledOnTouchOutside(true);
        // Minimum height is 23 percent of the screen height; for example, a 1920 px tall screen
        // gives (int)(1920 × 0.23) = 441 px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(DetailsProposalActivity.this).getScreenHeight() * 0.23f));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 75 percent of the screen width, so a 1080 px wide screen gives an 810 px
        // dialog, centered, with height set by its content.
        lp.width = (int) (ScreenSizeUtils.getInstance(DetailsProposalActivity.this).getScreenWidth() * 0.75f);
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
                // The dialog closes before the request is sent. The trimmed text goes out as the
                // reject reason with status 2, and an empty box is sent as an empty reason.
                dialog.dismiss();
                String reasons=tv_reason.getText().toString().trim();
                rovertimeLogin(2,reasons);
            }
        });

        // Shown only after size and gravity are applied, so it opens at its final size.
        dialog.show();
    }
}
