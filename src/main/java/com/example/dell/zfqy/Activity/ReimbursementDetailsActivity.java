/*
 * Shows one reimbursement record from the server and lets the user act on it. initView reads the
 * record id from the launching Intent and the token from SharedPreferencesUtil, binds the views,
 * then calls SendImages. Its response fills the text fields, the image grid, the approver list and
 * the attachment link, and decides which action rows are visible. widgetClick sends taps to the
 * urge, revoke and approve requests, to the reject dialog, or to downLoad, which hands the saved
 * file to openFile. Every request sends the shared App_token header and the current id, and
 * onNewIntent swaps that id and reloads.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter7;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.RembursementDetails1Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Click routing comes from setListener, which registers this activity as the listener for the
 * close row, the four action rows and the attachment label, so each of those taps ends up in
 * widgetClick.
 */
public class ReimbursementDetailsActivity extends BaseActivityMvp {
    private Gson gson;
    private RecyclerView rv1, rv2;
    private int Myid;
    private SharedPreferencesUtil perferncesUtils;
    private String id, TypeName;
    private String App_token, UserId, Username, Reason;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv19,tv_reason;
    private ImageView iv;
    private View view;
    private String FileUrl, JumpId;
    private LinearLayout ll1, ll2, ll3, ll4,ll_reason;
    /**
     * Holds approver names from the latest detail response; SendImages clears it first and then
     * joins it into the tv5 text.
     */
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    /**
     * Holds the image entries of the latest detail response; the same list object is handed to
     * FruitAdapter4, so clearing it also empties the adapter's data.
     */
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    private RelativeLayout setting;
    /**
     * Replaced by the server's approval list on each successful load, so the empty list it starts
     * with is only used until the first response arrives.
     */
    private List<RembursementDetails1Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<RembursementDetails1Bean.InfoBean.ApprovalIdBean>();
    /**
     * Copy of the approval entries that AuditListAdapter7 displays; kept separate from cateList so
     * clearing and refilling it does not depend on the list object Gson created.
     */
    private List<RembursementDetails1Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<RembursementDetails1Bean.InfoBean.ApprovalIdBean>();
    /**
     * Created in initView, shown just before an attachment download starts, and dismissed by both
     * the success and error callbacks of that download.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void widgetClick(View v) {
        // Every branch except the close row and a missing attachment leads to a network request;
        // the reject row first collects a reason in a dialog.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.ll1://催单
                UrgeLogin();
                break;
            case R.id.ll2://撤销
                RevokeLogin();
                break;
            case R.id.ll3://审核
                // Approval sends status 1 with an empty reason, while the reject dialog sends
                // status 2 with the typed reason through the same method.
                ApprreimbusLogin(1, "");
                break;
            case R.id.ll4://拒绝
                customDialog();
                break;
            case R.id.tv19:
                // FileUrl is only set by SendImages from the first entry of the file list, so the
                // download is tried only after a load has returned at least one file.
                if (FileUrl != null && !TextUtils.equals(FileUrl, "")) {
                    loadingDialog.show();
                    downLoad(FileUrl, "", "");
                } else {
                    Toast.makeText(this, "没有附件!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //下载文件
    private void downLoad(String url, String destFileDir, String destFileName) {
        // Tagged with the activity like every other request here, so all of this screen's requests
        // are grouped under one tag.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File files, Call call, Response response) {
                        loadingDialog.dismiss();
                        // The callback gives back the file as saved on disk, and that saved file
                        // is what gets shared with the viewer app.
                        openFile(ReimbursementDetailsActivity.this, files);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ReimbursementDetailsActivity.this, "服务器异常!", Toast.LENGTH_SHORT).show();
                        // Dismissing here as well as in onSuccess keeps the loading dialog from
                        // staying on screen after a failed download.
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * 打开文件，Android 7.0 及以上通过 FileProvider 共享文件 Uri
     */
    private static void openFile(Context context, File f) {
        // NEW_TASK lets startActivity work from any Context, not only from an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extension is read from the file Uri, so a saved file named report.pdf gives "pdf",
        // and MimeTypeMap then maps that to "application/pdf"; an extension it does not know gives
        // a null MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // On Android 7.0 and later, setFlags replaces the whole flag set, so this branch carries
        // only the read grant that lets the receiving app open the content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority string must match a FileProvider entry declared in the app manifest,
            // and getUriForFile throws IllegalArgumentException for a file outside that provider's
            // configured paths.
            Uri uri = FileProvider.getUriForFile(context,
                    "com.example.dell.zfqy.FileProvider", f);
            intent.setDataAndType(uri, mimetype);
        } else {
            intent.setDataAndType(Uri.fromFile(f), mimetype);
        }
        // When no installed app handles the MIME type, the exception is caught and a toast is
        // shown, so the screen stays open.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此附件的应用!", Toast.LENGTH_SHORT).show();
        }
    }

    //点击跳转图片详情
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int stu, int position, String stunoo) {
            if (!TextUtils.isEmpty(stunoo)) {
                Intent intent = new Intent(ReimbursementDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + stunoo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This replaces the id that the urge, revoke and approve requests send, and shows its details.
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID", JumpId + "--------------------");
        // Reloading resets the lists and redraws every field for the new id in the same activity
        // instance.
        SendImages();
    }

    @Override
    protected BasePresenter createPresenter() {
        // LoginPresenter is only created for the base class; nothing in this activity calls it.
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
        // Returning null leaves the base class to inflate the layout from bindLayout.
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.reimbusementdetailsl_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);

        // The extras must contain "id"; it is the only record key sent by SendImages and by every
        // action request.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        TypeName = bundle.getString("typename");

        // An empty default token still sends the header, as "Bearer " followed by nothing.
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
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv19 = (TextView) findViewById(R.id.tv19);
        tv_reason= (TextView) findViewById(R.id.tv_reason);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll_reason= (LinearLayout) findViewById(R.id.ll_reason);
        iv = (ImageView) findViewById(R.id.iv);
        view = findViewById(R.id.view);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // Built once per activity and shared by every download started from the attachment label.
        loadingDialog = new LoadingDialog(this, "文件解析中...", R.mipmap.ic_dialog_loading);

        rv2.setLayoutManager(new LinearLayoutManager(this));
        //设置禁止滑动
        LinearLayoutManager manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // This second manager replaces the one set just above and refuses vertical scrolling, so
        // rv2 does not scroll on its own.
        rv2.setLayoutManager(manager1);

        // The first load happens at the end of view setup, because its callback writes into the
        // views bound above.
        SendImages();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        tv19.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //获取报销详情
    private void SendImages() {
        // Clearing all four lists first stops a reload from adding to entries left by an earlier
        // response.
        Myapproverpidlist1.clear();
        Myapproverpslists.clear();
        cateList.clear();
        footlist.clear();
        // Sent as multipart form data with the id as a string field; the other three requests in
        // this class use the same pattern.
        OkGo.<String>post("https://www.service.example/api/reimbdetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        Log.v("GZM_image", s);
                        RembursementDetails1Bean meet = gson.fromJson(s, RembursementDetails1Bean.class);
                        // Prefixing with "" turns the status into a string, so the comparison
                        // works whether the bean holds a number or a String.
                        if (TextUtils.equals("0",""+meet.getStatus())){
                            Myid=meet.getInfo().getId();
                            tv1.setText("" + meet.getInfo().getName());
                            tv2.setText(""+meet.getInfo().getReimbursement_amount()+"元");
                            tv3.setText("" + meet.getInfo().getReimbursement_category());
                            tv4.setText("" + meet.getInfo().getDetailed());
                            tv6.setText("" + meet.getInfo().getCreated_at());
                            Reason=meet.getInfo().getReason();
                            // Only an exact empty string hides the reason row; any other value is
                            // shown in tv_reason.
                            if (TextUtils.equals("",Reason)){
                                ll_reason.setVisibility(View.GONE);
                            }else {
                                ll_reason.setVisibility(View.VISIBLE);
                                tv_reason.setText(""+Reason);
                            }

                            // The grid has five columns, so seven images fill one full row of five
                            // and a second row of two.
                            if (meet.getInfo().getImg().size() > 0) {
                                for (int i = 0; i < meet.getInfo().getImg().size(); i++) {
                                    Myapproverpslists.add(meet.getInfo().getImg().get(i));
                                }
                                GridLayoutManager layoutManager = new GridLayoutManager(ReimbursementDetailsActivity.this, 5);
                                rv1.setLayoutManager(layoutManager);

                                int spandingSize = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                rv1.addItemDecoration(new SpaceItemDecoration(ReimbursementDetailsActivity.this, spandingSize));
                                rv1.setHasFixedSize(true);
                                rv1.setNestedScrollingEnabled(false);
                                FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists, ReimbursementDetailsActivity.this);
                                rv1.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // The click listener is attached after setAdapter, and the adapter
                                // reports taps through onItemActionClick.
                                adapter.setOnPlayClickListener(onItemActionClick);
                            }

                            // cateList now points at the list Gson built, and its entries are
                            // copied one by one into footlist for the adapter.
                            cateList = meet.getInfo().getApproval_id();
                            if (cateList.size() > 0) {
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }
                                AuditListAdapter7 chapterAdapter1 = new AuditListAdapter7(ReimbursementDetailsActivity.this, footlist);
                                // Stable ids and no item animator keep the approver list from
                                // animating each time it is refilled.
                                chapterAdapter1.setHasStableIds(true);
                                chapterAdapter1.notifyDataSetChanged();
                                rv2.setAdapter(chapterAdapter1);
                                rv2.setItemAnimator(null);
                            }else {
                                // With no approvers the adapter is removed, so rv2 shows no
                                // entries from an earlier load.
                                rv2.setAdapter(null);
                            }

                            // Only the first file is kept in FileUrl; the label reads "查看" (view)
                            // when a file exists and "无附件" (no attachment) otherwise.
                            if (meet.getInfo().getFile().size() > 0) {
                                tv19.setText("查看");
                                FileUrl = meet.getInfo().getFile().get(0);
                            }else {
                                tv19.setText("无附件");
                            }

                            int types=meet.getInfo().getStatus();
                            // Statuses 0 and 1 both show "审核中" (under review) and then let the two
                            // flags pick the rows; statuses 2, 3 and 4 hide all four action rows
                            // and the divider view; any other value leaves the label and rows as
                            // they were.
                            if (TextUtils.equals(types+"","0")){
                                tv10.setText("审核中");
                                ll1.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                // An is_del of 0 hides urge and revoke, and any other value shows
                                // them; is_ok does the same for approve and reject. So status 1
                                // with is_del 1 and is_ok 0 shows urge and revoke only.
                                if (meet.getInfo().getIs_del() == 0) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                } else {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.VISIBLE);
                                }
                                if (meet.getInfo().getIs_ok()==0){
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                }else {
                                    ll3.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                }


                            }
                            // This chain is separate from the status-0 check above, so for status
                            // 0 only that block runs, and for 1 to 4 only this chain sets the
                            // rows.
                            if (TextUtils.equals(types+"","1")){
                                tv10.setText("审核中");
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
                                if (meet.getInfo().getIs_ok()==0){
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                }else {
                                    ll3.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                }
                            }else if (TextUtils.equals(types+"","2")){
                                tv10.setText("已通过");
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            }else if (TextUtils.equals(types+"","3")){
                                tv10.setText("已撤销");
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            }else if (TextUtils.equals(types+"","4")){
                                tv10.setText("已拒绝");
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                            }

                            // Names are joined with commas, so approvers A and B give "审核人-A,B" in
                            // tv5.
                            if (meet.getInfo().getApproval_id().size() > 0) {
                                for (int i = 0; i < meet.getInfo().getApproval_id().size(); i++) {
                                    Myapproverpidlist1.add(meet.getInfo().getApproval_id().get(i).getName());
                                }
                                String type1 = TextUtils.join(",", Myapproverpidlist1);
                                tv5.setText("审核人-" + type1);
                            }
                            tv7.setText("提交人-" + meet.getInfo().getName());
                        }else if (TextUtils.equals("2009",""+meet.getStatus())){
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReimbursementDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ReimbursementDetailsActivity.this, "服务器崩溃，错误代码 10045!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //调用催单接口
    private void UrgeLogin() {
        // Urging reuses the current id, and a response of 1021 shows the server message and closes
        // the screen.
        OkGo.<String>post("https://www.service.example/api/reimburge")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1021",""+meet.getStatus())){
                            Toast.makeText(ReimbursementDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1020",""+meet.getStatus())){
                            Toast.makeText(ReimbursementDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("2009",""+meet.getStatus())){
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReimbursementDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ReimbursementDetailsActivity.this, "服务器崩溃，错误代码 10046!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //调用撤销接口
    private void RevokeLogin() {
        // Revoking closes the screen on 1023 after showing the server message, shows the message
        // only on 1020, and goes to login on 2009.
        OkGo.<String>post("https://www.service.example/api/reimbrevoke")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1023",""+meet.getStatus())){
                            Toast.makeText(ReimbursementDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1020",""+meet.getStatus())){
                            Toast.makeText(ReimbursementDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("2009",""+meet.getStatus())){
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReimbursementDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ReimbursementDetailsActivity.this, "服务器崩溃，错误代码 10047!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //调用审核接口
    private void ApprreimbusLogin(int i,String reason) {
        // The status field is 1 when called from the approve row and 2 from the reject dialog, and
        // reason is empty for approval.
        OkGo.<String>post("https://www.service.example/api/apprreimbus")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .params("status", i + "")
                .params("reason", "" + reason)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        // For 1023 and 1020 only the server message is shown and the screen stays
                        // open.
                        if (TextUtils.equals("1023",""+meet.getStatus())){
                            Toast.makeText(ReimbursementDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("1020",""+meet.getStatus())){
                            Toast.makeText(ReimbursementDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("1030",""+meet.getStatus())){
                            Toast.makeText(ReimbursementDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1031",""+meet.getStatus())){
                            Toast.makeText(ReimbursementDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1032",""+meet.getStatus())){
                            Toast.makeText(ReimbursementDetailsActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("2009",""+meet.getStatus())){
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReimbursementDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ReimbursementDetailsActivity.this, "服务器崩溃，错误代码 10048!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //拒绝原因对话框
    private void customDialog() {
        //1、使用Dialog、设置style
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        //2、设置布局
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        final EditText tv_reason=(EditText) view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The minimum height is 23 percent of the screen height, so a 1920-pixel-tall screen gives
        // 0.23 × 1920 = 441.6, truncated by the int cast to 441 pixels.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is 75 percent of the screen width, so a 1080-pixel-wide screen gives a dialog
        // 810 pixels wide, centered, with its height following the content.
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent, and the trimmed text is sent as
                // is, so an empty reason is also submitted.
                dialog.dismiss();
                String reasons=tv_reason.getText().toString().trim();
                ApprreimbusLogin(2,reasons);
            }
        });
        dialog.show();
    }

}
