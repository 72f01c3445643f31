/*
 * Feedback form. The trimmed text from et is posted with the bearer token. Status 1018 shows the
 * server message and closes the page, 2009 clears preferences and opens login, and any other
 * status shows a failure toast. Empty or whitespace-only input is rejected before any request is
 * made.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivityMvp {
    private RelativeLayout setting;
    private EditText et;
    private TextView bt;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read once in initView from preferences and sent as the bearer header.
     */
    private String App_token;
    private Gson gson;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.bt:
                // Trimming makes a whitespace-only entry count as empty, and the trimmed text is
                // what gets sent.
                String content = et.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "反馈内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    SendFeedBack(content);
                }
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
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        et = (EditText) findViewById(R.id.et);
        bt = (TextView) findViewById(R.id.bt);
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //提交反馈
    private void SendFeedBack(String content) {
        // Multipart POST with only the content parameter, tagged with this activity.
        OkGo.<String>post("https://www.app-server.example/api/feedback")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("content", content)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // Only the status and msg fields of the parsed reply are used.
                        SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                        if (TextUtils.equals("1018", "" + meet.getStatus())) {
                            Toast.makeText(FeedBackActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            // Login is started before finish, so Back does not return to this
                            // page.
                            perferncesUtils.clearData();
                            startActivity(new Intent(FeedBackActivity.this, LogingActivity.class));
                            finish();
                        } else {
                            // The page stays open with the text intact, so the user can submit
                            // again.
                            Toast.makeText(FeedBackActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        // Network or parse errors show the exception text, and the input is kept.
                        Toast.makeText(FeedBackActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
}
