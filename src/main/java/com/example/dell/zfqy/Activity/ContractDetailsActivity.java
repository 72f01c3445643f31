/*
 * Loads one contract record by the id passed in the launching intent and lets the current user act
 * on it. initView reads that id and the stored token, then SendImages posts to the detail
 * endpoint. Its callback fills the text views, the image grid, the approver list and FileUrl, and
 * it uses the returned status and the is_del / is_ok flags to decide which action rows appear.
 * Clicks reach widgetClick, which runs urge, revoke, approve, a reject dialog that collects a
 * reason, or an attachment download handed to an outside viewer. Every request shares App_token
 * and id, so initView must have run first; the response code alone decides whether to toast, close
 * the screen, or clear stored data and go to login.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter2;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.ContractDetails1Bean;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 合同详情
 */

public class ContractDetailsActivity extends BaseActivityMvp {

    /**
     * Single parser reused for every response body; it is created in initView, which must run
     * before any callback fires.
     */
    private Gson gson;
    /**
     * Source of App_token, UserId and Username; its clearData wipes all stored values whenever an
     * endpoint answers 2009.
     */
    private SharedPreferencesUtil perferncesUtils;
    /**
     * id comes from the intent extras and is the only record key sent to the server; App_token
     * becomes the Bearer header of every POST; FileUrl stays null until a detail response lists at
     * least one file.
     */
    private String App_token, TypeName, Username, id, UserId, Reason, FileUrl;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv14, tv15, tv19;
    private TextView tv_refuse;
    /**
     * Myapproverpidlist1 gathers approver names that are comma-joined into tv13; it is only
     * appended to, never cleared.
     */
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist2 = new ArrayList<>();
    /**
     * Image strings from the detail response, given to FruitAdapter4 as its data; a tapped entry's
     * string is forwarded to ImageViewActivity.
     */
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    /**
     * Record id as returned in the detail body; the requests themselves send the intent's id, not
     * this value.
     */
    private int Myid;
    private LinearLayout ll1, ll2, ll3, ll4, ll_reason;
    private RelativeLayout setting;
    private RecyclerView rv1, rv2;
    /**
     * cateList is replaced by the response's approval list, and footlist is the copy given to
     * AuditListAdapter2; both are cleared at the start of each detail load.
     */
    private List<ContractDetails1Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<ContractDetails1Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    /**
     * Created once in initView and reused; shown when a download starts and dismissed on both
     * success and error.
     */
    private LoadingDialog loadingDialog;
    /**
     * Separator that is shown with the pending-state actions and hidden for the finished states.
     */
    private View view;

    /**
     * Supplies the presenter the MVP base class asks for; this screen makes its own network calls
     * through OkGo instead.
     */
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public int bindLayout() {
        return R.layout.details_contractt_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Order matters: extras and preferences are read before SendImages, because that call needs id
     * and App_token. The launching intent must carry extras, since getExtras returns null
     * otherwise and getString would then throw.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {

        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(ContractDetailsActivity.this);
        Bundle bundle = getIntent().getExtras();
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
        tv_refuse = (TextView) findViewById(R.id.tv_refuse);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv11 = (TextView) findViewById(R.id.tv11);
        tv12 = (TextView) findViewById(R.id.tv12);
        tv13 = (TextView) findViewById(R.id.tv13);
        tv14 = (TextView) findViewById(R.id.tv14);
        tv15 = (TextView) findViewById(R.id.tv15);
        tv19 = (TextView) findViewById(R.id.tv19);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        view = findViewById(R.id.view);
        setting = (RelativeLayout) findViewById(R.id.setting);

        // One dialog serves every attachment download; downLoad's callbacks are the only places
        // that dismiss it.
        loadingDialog = new LoadingDialog(ContractDetailsActivity.this, "文件解析中...", R.mipmap.ic_dialog_loading);

        //设置布局管理器
        rv2.setLayoutManager(new LinearLayoutManager(this));
        // This manager refuses vertical scrolling, so rv2 lays out every approver row at full
        // height inside the page's own scrolling. It replaces the manager set just above, because
        // only the last setLayoutManager call takes effect.
        LinearLayoutManager manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        rv2.setLayoutManager(manager1);
        // Starts the detail load only after every view is bound, because the response callback
        // writes straight into these fields.
        SendImages();
    }

    /**
     * Registers this activity as the click listener for the back row, the four action rows and the
     * attachment label; widgetClick switches on these same ids.
     */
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


    //点击事件
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {

        // Of the three values FruitAdapter4 passes, only stunoo is used. An empty or null string
        // is ignored; any other value goes to ImageViewActivity under the key orderId.
        @Override
        public void onItemClick(int position1, int position, String stunoo) {

            if (!TextUtils.isEmpty(stunoo)) {
                Intent intent = new Intent(ContractDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + stunoo);
                intent.putExtras(bundle);
                ContractDetailsActivity.this.startActivity(intent);
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        // Each case maps one registered view to an action. Approve sends its request at once,
        // while reject first opens a dialog to collect a reason.
        switch (v.getId()) {
            case R.id.tv19://查看附件
                // FileUrl is null before the detail response arrives and also when the record has
                // no files; both cases show a toast instead of starting a download.
                if ((FileUrl == null) || TextUtils.equals(FileUrl, "")) {
                    Toast.makeText(ContractDetailsActivity.this, "没有附件!", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    // The two empty strings are never used by downLoad, so where the file is saved
                    // is left to FileCallback's own default.
                    downLoad(FileUrl, "", "");
                }
                break;

            case R.id.setting:
                finish();
                break;
            case R.id.ll1://催办

                UrgeLogin();
                break;
            case R.id.ll2://撤销

                RevokeLogin();
                break;
            case R.id.ll3://批准

                // Approval posts status 1 with an empty reason and no confirmation step;
                // customDialog later calls this same method with status 2.
                ApprcontractLogin(1, "");
                break;
            case R.id.ll4://拒绝
                customDialog();
                break;
        }
    }

    /**
     * 下载附件
     */
    private void downLoad(String url, String destFileDir, String destFileName) {
        // Plain GET of the attachment URL. It is tagged with the activity, like every other
        // request on this screen, so OkGo groups them under one tag.
        GetRequest request = OkGo.get(url)
                .tag(this);
        request.execute(new FileCallback() {
            @Override
            public void onSuccess(File files, Call call, Response response) {
                loadingDialog.dismiss();
                openFile(ContractDetailsActivity.this, files);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Builds a VIEW intent whose MIME type comes from the file's extension. For example, a file
     * ending in .pdf gives the extension pdf, which MimeTypeMap maps to application/pdf. An
     * unknown extension yields a null type, and the choice of handler is then left to the system.
     */
    private static void openFile(Context context, File f) {
        //打开文件
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String temString = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(temString);// 根据后缀名获取文件类型
        //兼容7.0，拒绝FileUriExposedException异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //默认的是App访问私有目录, 需重新赋予读权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared for this package.
            // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside
            // the paths that provider is configured to share.
            Uri imageContentUri = FileProvider.getUriForFile(context, "com.example.dell.zfqy.FileProvider", f);
            intent.setDataAndType(imageContentUri, type);
        } else {
            intent.setDataAndType(Uri.fromFile(f), type);
        }
        // If no installed app handles the type, startActivity throws ActivityNotFoundException.
        // That is caught here and turned into a toast instead of a crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此附件的应用!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 合同详情
     */
    private void SendImages() {
        // Both lists are emptied before the request, so a repeat load does not show duplicate
        // approver rows.
        cateList.clear();
        footlist.clear();
        PostRequest request = OkGo.post("https://www.server.example/api/contractdetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)//添加头
                .params("id", "" + id)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);

                // The status is compared as text after "" + concatenation, so the test works
                // whether getStatus returns a number or a string. Only 0 fills the screen and 2009
                // forces a logout; any other status leaves the views as they were, with no
                // message.
                ContractDetails1Bean meet = gson.fromJson(s, ContractDetails1Bean.class);
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    Myid = meet.getInfo().getId();
                    tv1.setText("" + meet.getInfo().getName());
                    tv3.setText("" + meet.getInfo().getDepartment());
                    tv4.setText("" + meet.getInfo().getContract_title());
                    tv5.setText("" + meet.getInfo().getContract_date());
                    tv6.setText("" + meet.getInfo().getName_our_company());
                    tv7.setText("" + meet.getInfo().getCharge_our_company());
                    tv8.setText("" + meet.getInfo().getDname_our_company());
                    tv9.setText("" + meet.getInfo().getDcharge_our_company());
                    tv10.setText("" + meet.getInfo().getContent());
                    tv11.setText("提交人-" + meet.getInfo().getName());
                    tv12.setText("" + meet.getInfo().getCreated_at());
                    Reason = meet.getInfo().getReason();    //驳回原因
                    // An empty reason hides the reason row; any other value is shown in tv_refuse.
                    if (TextUtils.equals("", meet.getInfo().getReason())) {
                        ll_reason.setVisibility(View.GONE);
                    } else {
                        tv_refuse.setText(Reason);
                        ll_reason.setVisibility(View.VISIBLE);
                    }

                    //图片列表
                    if (meet.getInfo().getImg().size() > 0) {
                        for (int i = 0; i < meet.getInfo().getImg().size(); i++) {
                            Myapproverpslists.add(meet.getInfo().getImg().get(i));
                        }

                        //设置布局管理器
                        GridLayoutManager layoutManager = new GridLayoutManager(ContractDetailsActivity.this, 5);
                        rv1.setLayoutManager(layoutManager);
                        //设置间隔
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(ContractDetailsActivity.this, spacingInPixels));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists, ContractDetailsActivity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setOnPlayClickListener(onItemActionClick);
                    }

                    //审批人列表
                    cateList = meet.getInfo().getApproval_id();
                    if (cateList.size() > 0) {
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        AuditListAdapter2 chapterAdapter = new AuditListAdapter2(ContractDetailsActivity.this, footlist);
                        // RecyclerView requires setHasStableIds to be called before the adapter is
                        // attached, so this order must be kept. The item animator is removed
                        // afterwards so rows appear without animation.
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv2.setAdapter(chapterAdapter);
                        rv2.setItemAnimator(null);
                    } else {
                        // With no approvers the adapter is removed, so the list shows no rows.
                        rv2.setAdapter(null);
                    }

                    if (meet.getInfo().getFile().size() > 0) {
                        // Only the first entry of the file list is kept, through its toString; any
                        // further files are not reachable from this screen.
                        FileUrl = meet.getInfo().getFile().get(0).toString();
                        tv19.setText("查看");
                    }else{
                        tv19.setText("无附件");
                    }

                    tv15.setText("" + meet.getInfo().getContract_number());
                    // Statuses 0 and 1 get the same pending treatment, while 2, 3 and 4 set their
                    // own label and hide all four action rows and the separator. In the pending
                    // case, is_del 0 hides urge and revoke, and is_ok 0 hides approve and reject.
                    // Example: status 1 with is_del 1 and is_ok 0 shows ll1 and ll2 and hides ll3
                    // and ll4.
                    int type = meet.getInfo().getStatus();
                    if (TextUtils.equals("" + type, "0")) {
                        tv2.setText("审核中");
                        // These first visibility calls are overridden by the flag checks just
                        // below, so the two flags decide the final state of ll1 and ll4.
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
                    if (TextUtils.equals("" + type, "1")) {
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
                    } else if (TextUtils.equals("" + type, "2")) {
                        tv2.setText("已通过");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    } else if (TextUtils.equals("" + type, "3")) {
                        tv2.setText("已撤销");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    } else if (TextUtils.equals("" + type, "4")) {
                        tv2.setText("已拒绝");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }

                    // Names are joined with commas after the prefix, so approvers A and B give the
                    // text 审核人-A,B. With no approvers, tv13 keeps whatever text it already had.
                    if (meet.getInfo().getApproval_id().size() > 0) {
                        for (int e = 0; e < meet.getInfo().getApproval_id().size(); e++) {
                            Myapproverpidlist1.add(meet.getInfo().getApproval_id().get(e).getName());
                        }
                        String type1 = TextUtils.join(",", Myapproverpidlist1);
                        tv13.setText("审核人-" + type1);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    // Code 2009 clears every stored preference, the token included, then opens the
                    // login screen and finishes this one so Back cannot return here.
                    perferncesUtils.clearData();
                    startActivity(new Intent(ContractDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network and parse failures only log and toast; the screen stays open with
                // whatever it already showed.
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，错误代码 10025!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }

    /**
     * 催办
     */
    private void UrgeLogin() {
        PostRequest request = OkGo.post("https://www.server.example/api/contracturge")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)//添加头
                .params("id", "" + id)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);

                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1021", "" + meet.getStatus())) {
                    Toast.makeText(ContractDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                    Toast.makeText(ContractDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ContractDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，错误代码 10026!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }

    /**
     * 撤销
     */
    private void RevokeLogin() {
        PostRequest request = OkGo.post("https://www.server.example/api/contractrevoke")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)//添加头
                .params("id", "" + id)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1023", "" + meet.getStatus())) {
                    Toast.makeText(ContractDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                    Toast.makeText(ContractDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ContractDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，错误代码 10027!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }

    /**
     * 批准 / 拒绝
     */
    private void ApprcontractLogin(int status, String reason) {
        PostRequest request = OkGo.post("https://www.server.example/api/apprcontract")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)//添加头
                .params("id", "" + id)
                .params("status", "" + status)
                .params("reason", "" + reason)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1023", "" + meet.getStatus())) {
                    Toast.makeText(ContractDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                    Toast.makeText(ContractDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1030", "" + meet.getStatus())) {
                    Toast.makeText(ContractDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1031", "" + meet.getStatus())) {
                    Toast.makeText(ContractDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1032", "" + meet.getStatus())) {
                    Toast.makeText(ContractDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ContractDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，错误代码 10028!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }

    /**
     * Builds the reject dialog from dialog_normal. The local view and tv1 here shadow the fields
     * of the same names and refer only to the dialog's own layout.
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(ContractDetailsActivity.this, R.style.NormalDialogStyle);
        View view = View.inflate(ContractDetailsActivity.this, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        final EditText tv1 = (EditText) view.findViewById(R.id.tv1);
        //将布局设置给Dialog
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);//能手动取消
        // Sizes scale with the screen. On a 1080×1920 display, for example, the minimum height is
        // (int)(1920 × 0.23) = 441 px and the width below is (int)(1080 × 0.75) = 810 px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        //获得窗体的属性
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);  //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
        lp.gravity = Gravity.CENTER;
        // The changed attributes only take effect once they are written back to the window here.
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirm closes the dialog first, then sends status 2 with the trimmed text. An empty box
        // still submits, sending an empty reason.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String reason = tv1.getText().toString().trim();
                ApprcontractLogin(2, reason);
            }
        });
        dialog.show();
    }

}
