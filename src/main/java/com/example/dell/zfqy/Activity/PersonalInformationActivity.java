/*
 * Activity that shows the signed-in user's profile. initView reads the stored token, binds five
 * text fields and two click targets, then posts to the user-info endpoint with the token as a
 * Bearer header. The JSON reply is parsed with Gson into MyUserBean and its status chooses one of
 * three outcomes: fill the fields, go to LogingActivity, or show a toast. Clicks on setting close
 * the screen; clicks on adds open ModifyPersonalInActivity.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MyUserBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类描述：个人信息
 */
public class PersonalInformationActivity extends BaseActivityMvp {
    private TextView  add;
    private RelativeLayout setting;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * App_token defaults to an empty string when nothing is stored, which yields a header of just
     * "Bearer ".
     */
    private String App_token,UserId,Username;
    private TextView tv1,tv2,tv3,tv4,tv5;
    @Override
    protected BasePresenter createPresenter() { return new LoginPresenter(); }
    @Override
    protected void HuaWeiVirtualButton() { }
    @Override
    public void initParms(Bundle parms) { }
    @Override
    public View bindView() { return null; }
    @Override
    public int bindLayout() { return R.layout.personalinfiormation_activity; }
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Preferences are read before SendImages runs, because the request header is built from
        // App_token.
        App_token  = perferncesUtils.getValue("App_token","");
        UserId  = perferncesUtils.getValue("UserId","");
        Username  = perferncesUtils.getValue("Username","");
        tv1 = (TextView)findViewById(R.id.tv1);
        tv2 = (TextView)findViewById(R.id.tv2);
        tv3 = (TextView)findViewById(R.id.tv3);
        tv4 = (TextView)findViewById(R.id.tv4);
        tv5 = (TextView)findViewById(R.id.tv5);
        add = (TextView)findViewById(R.id.adds);
        setting = (RelativeLayout)findViewById(R.id.setting);
        // Called last, so the text views the callback writes into are already assigned.
        SendImages();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    /**
     * Receives the clicks registered in setListener, told apart by view id.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.setting:
                finish();
                break;
            case R.id.adds:
                startActivity(new Intent(PersonalInformationActivity.this,ModifyPersonalInActivity.class));
                break;
        }
    }
    private void SendImages() {
        PostRequest  postRequest = OkGo.post("https://www.server.example/api/userinfo");
        postRequest.tag(this);
        // With token "abc" this sends the header value "Bearer abc".
        postRequest.headers("Authorization", "Bearer "+App_token);
        postRequest.isMultipart(true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image",s);
                MyUserBean meet = gson.fromJson(s, MyUserBean.class);
                // Prefixing with an empty string turns the status into text, so a numeric 0
                // becomes "0" and matches here.
                if (TextUtils.equals("0", ""+(meet.getStatus()))) {
                    // String concatenation shows a null field as the literal text "null" rather
                    // than throwing.
                    tv1.setText(""+meet.getInfo().getUser_name());
                    tv2.setText(""+meet.getInfo().getTel());
                    tv3.setText(""+meet.getInfo().getCarded());
                    tv4.setText(""+meet.getInfo().getEnterprise());
                    tv5.setText(""+meet.getInfo().getAddress());
                }else  if (TextUtils.equals("2009", ""+(meet.getStatus()))) {
                    // The login screen is started before clearData runs, and this activity is not
                    // finished.
                    startActivity(new Intent(PersonalInformationActivity.this,LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(PersonalInformationActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",e+"");
                Toast.makeText(PersonalInformationActivity.this, "服务器崩溃，错误代码 10059!", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });

    }
}
