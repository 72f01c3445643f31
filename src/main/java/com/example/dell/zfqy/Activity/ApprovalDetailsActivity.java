/*
 * Loads one approval request by its id and lets the viewer urge, revoke, approve or reject it.
 * initView reads the id from the extras and the token from shared preferences, then SendImages
 * posts the detail request. On status 0 it passes the raw reply to the subclass's show, which
 * fills its own fields through text and then calls showImages, showApprovers and showState.
 * showState decides which action rows are visible, and widgetClick sends each tap through Act with
 * an endpoint and the status codes that count as done. A done code closes the page, and status
 * 2009 from any request clears preferences and opens the login page.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.ApprovalStep;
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
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 出差、采购、用章审批详情页共用的部分：按 extras 的 id 请求 /api/&lt;x&gt;detail，显示图片（rv1）、审核人步骤（rv2）、
 * 拒绝原因（ll_reason）和状态（tv2）；按 is_del 显示催办、撤销（ll1、ll2），按 is_ok 显示同意、拒绝（ll3、ll4），
 * 分别请求 /api/&lt;x&gt;urge、/api/&lt;x&gt;revoke、/api/appr&lt;x&gt;。子类给出 x 和页面自己的字段（show，用 text、
 * showImages、showApprovers、showState 显示）。
 */
public abstract class ApprovalDetailsActivity extends BaseActivityMvp {
    /**
     * ll1 and ll2 are urge and revoke, ll3 and ll4 are approve and reject; showState alone sets
     * their visibility.
     */
    private LinearLayout ll1, ll2, ll3, ll4, ll_reason;
    private TextView tv2, tv_reason;
    private View view;
    private RecyclerView rv1, rv2;
    private RelativeLayout setting;
    /**
     * Set from the extras in initView and replaced in onNewIntent; every request sends it as the
     * "id" parameter, so it must be set before SendImages or Act run.
     */
    protected String id;
    /**
     * Created in initView and shared with subclasses, whose show parses the same reply a second
     * time into their own bean.
     */
    protected Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read once in initView and sent as the bearer header on every request; onNewIntent does not
     * read it again.
     */
    private String App_token;

    /**
     * 接口名里的 x，如 "travel"：/api/traveldetail、/api/travelurge、/api/travelrevoke、/api/apprtravel
     */
    protected abstract String api();

    /**
     * 显示状态为 0 的详情回复
     */
    protected abstract void show(String s);

    /**
     * 同意/拒绝时拒绝原因的参数名
     */
    protected String reasonKey() {
        // Subclasses override this to change the name of the reason parameter that ApprLogin
        // sends.
        return "reason";
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                // Urge and revoke differ only in endpoint and in the single status that closes the
                // page.
                Act("https://www.server.example/api/" + api() + "urge", "1021");
                break;
            case R.id.ll2:
                Act("https://www.server.example/api/" + api() + "revoke", "1023");
                break;
            case R.id.ll3:
                // Approve goes straight out as status 1 with an empty reason; reject first opens
                // customDialog, which sends status 2 with the typed reason.
                ApprLogin(1, "");
                break;
            case R.id.ll4:
                customDialog();
                break;
            case R.id.setting:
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
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // These must be created before SendImages at the end of this method, because its header
        // uses App_token and its callback uses gson.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        App_token = perferncesUtils.getValue("App_token", "");
        tv2 = (TextView) findViewById(R.id.tv2);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        view = findViewById(R.id.view);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        setting = (RelativeLayout) findViewById(R.id.setting);
        //解决嵌套滚动冲突
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(manager);
        // Images are shown five per row, with spacing taken from the text_sizes dimension.
        rv1.setLayoutManager(new GridLayoutManager(this, 5));
        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
        rv1.addItemDecoration(new SpaceItemDecoration(this, space));
        // Tells RecyclerView that adapter changes do not alter its own size, so new data does not
        // force a full relayout of the parent.
        rv1.setHasFixedSize(true);
        //滚动冲突解决
        rv1.setNestedScrollingEnabled(false);
        SendImages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent; the id is then replaced
        // and the page reloads, and the old contents stay on screen until the new reply overwrites
        // them.
        setIntent(intent);
        id = intent.getStringExtra("id");
        Log.v(TAG, id + "--------------------");
        SendImages();
    }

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
     * 详情
     */
    private void SendImages() {
        // Multipart POST carrying the id and bearer token, tagged with this activity.
        PostRequest post = OkGo.post("https://www.server.example/api/" + api() + "detail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                // Status is compared as text. On 0 the whole reply goes to show; on 2009 the user
                // is sent to login; any other status leaves the page unchanged.
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    show(s);
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    toLogin();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // Network or parse errors only show a toast with the exception text; the page
                // stays as it is.
                Toast.makeText(ApprovalDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * 图片，点开看大图
     */
    protected void showImages(List<?> img) {
        // img must not be null. Each item is turned into its string form for the adapter, and an
        // empty list removes the adapter so images from a previous id disappear.
        if (img.size() > 0) {
            ArrayList<String> Myapproverpslists = new ArrayList<>();
            for (int i1 = 0; i1 < img.size(); i1++) {
                Myapproverpslists.add("" + img.get(i1));
            }
            // A new adapter is built on every call, and the click listener is attached after
            // setAdapter.
            FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists, this);
            rv1.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnPlayClickListener(onItemActionClick);
        } else {
            rv1.setAdapter(null);
        }
    }

    /**
     * 页面自己的一栏：value 显示在 id 的 TextView 里
     */
    protected void text(int id, Object value) {
        ((TextView) findViewById(id)).setText("" + value);
    }

    /**
     * 审核人：名字逗号拼接、以"审核人-"开头显示在 id 的 TextView 里，步骤用 adapter 显示（rv2，没有审核人时清空）
     */
    protected void showApprovers(int id, List<? extends ApprovalStep> steps, RecyclerView.Adapter adapter) {
        // Names are kept in step order. For steps named A and B the row reads "审核人-A,B"; with no
        // steps it reads "审核人-" and rv2 is cleared.
        List<String> names = new ArrayList<>();
        for (ApprovalStep step : steps) {
            names.add(step.getName());
        }
        text(id, "审核人-" + TextUtils.join(",", names));
        if (steps.size() > 0) {
            // Stable ids must be set before the adapter is attached, because RecyclerView refuses
            // the change once the adapter has observers.
            adapter.setHasStableIds(true);
            adapter.notifyDataSetChanged();
            rv2.setAdapter(adapter);
            //解决闪烁
            rv2.setItemAnimator(null);
        } else {
            rv2.setAdapter(null);
        }
    }

    /**
     * 状态、拒绝原因和按 is_del / is_ok 显示的操作
     */
    protected void showState(int types, int is_del, int is_ok, String reason) {
        // Only an exactly empty string hides the reason row; any other value, whitespace included,
        // is shown.
        if (TextUtils.equals("", reason)) {
            ll_reason.setVisibility(View.GONE);
        } else {
            ll_reason.setVisibility(View.VISIBLE);
            tv_reason.setText("" + reason);
        }
        //0、1审核中 2已通过 3已撤销 4已拒绝
        if (types == 0 || types == 1) {
            tv2.setText("审核中");
            // The view is shown together with the action rows and hidden whenever they are all
            // hidden.
            view.setVisibility(View.VISIBLE);
            ll1.setVisibility(is_del == 0 ? View.GONE : View.VISIBLE);
            ll2.setVisibility(is_del == 0 ? View.GONE : View.VISIBLE);
            ll3.setVisibility(is_ok == 0 ? View.GONE : View.VISIBLE);
            ll4.setVisibility(is_ok == 0 ? View.GONE : View.VISIBLE);
        } else {
            // A types value outside 2 to 4 leaves tv2 with its previous text, but all actions are
            // still hidden.
            if (types == 2) {
                tv2.setText("已通过");
            } else if (types == 3) {
                tv2.setText("已撤销");
            } else if (types == 4) {
                tv2.setText("已拒绝");
            }
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    //查看大图接口
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int type, int position, String stunoo) {
            // Empty paths are ignored; type and position are unused, and the path is passed to
            // ImageViewActivity as the "orderId" extra.
            if (!TextUtils.isEmpty(stunoo)) {
                Intent intent = new Intent(ApprovalDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + stunoo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * 同意(1)/拒绝(2)
     */
    private void ApprLogin(int i, String reason) {
        // Only status and the reason parameter are added here; the shared Act adds the id, header
        // and tag. A reply of 1030 or 1032 closes the page.
        Act(OkGo.post("https://www.server.example/api/appr" + api())
                .params("status", "" + i)
                .params(reasonKey(), "" + reason), "1030", "1032");
    }

    private void Act(String url, String... done) {
        // Starts a bare POST so urge and revoke need no parameters of their own.
        Act(OkGo.post(url), done);
    }

    /**
     * 催办、撤销、审批：回复的 msg 都提示出来，done 里的状态码表示办成了，关闭页面
     */
    private void Act(PostRequest post, final String... done) {
        // Adds the tag, token header, id and multipart flag to whatever request the caller built,
        // so callers add only their own parameters.
        post.tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        // 2009 goes to login without showing the server message.
                        if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            toLogin();
                            return;
                        }
                        // Every other reply shows its msg. The page closes only when the status
                        // text matches one of done, so on any other status the user stays and can
                        // try again.
                        Toast.makeText(ApprovalDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        if (Arrays.asList(done).contains("" + meet.getStatus())) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ApprovalDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    private void toLogin() {
        // The login page is started and this page finished, so Back does not return to a page the
        // user is no longer logged in for.
        perferncesUtils.clearData();//清除Shar里面储存的数据
        startActivity(new Intent(this, LogingActivity.class));
        finish();
    }

    /**
     * 拒绝原因
     */
    private void customDialog() {
        // The dialog is 75% of the screen wide (810 px on a 1080 px screen) and at least 23% of
        // the screen height tall. Tapping outside dismisses it without sending anything.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        final EditText tv1 = (EditText) view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent. The reason is trimmed, and an
                // empty reason is not blocked and is sent as empty.
                dialog.dismiss();
                String reason = tv1.getText().toString().trim();
                ApprLogin(2, reason);
            }
        });
        dialog.show();
    }
}
