/*
 * Resets a password with an SMS code: the user enters a phone number, requests a code, then
 * submits the code and the new password twice. Tapping msg_time starts a 60-second countdown that
 * blocks repeat taps and posts the number to the text-message endpoint. Tapping login checks that
 * all four fields are filled and posts them to the forget-password endpoint. Both requests parse
 * their replies with the shared Gson instance, and the screen closes only when the reset reply
 * carries status 1008.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MsgBean;
import com.example.dell.zfqy.Bean.NewPasswordBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/*
新建密码
 */
public class NewPasswordActivity extends BaseActivityMvp {
    private LinearLayout login;
    private RelativeLayout setting, msg;
    private Button msg_time;
    private EditText phone, pwd, pwds, phone_num;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token, phonenumber, phonenum, password, passwords;
    private Gson gson;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Values are trimmed, so a field holding only spaces counts as empty and blocks
                // the request.
                phonenumber = phone.getText().toString().trim();
                phonenum = phone_num.getText().toString().trim();
                password = pwd.getText().toString().trim();
                passwords = pwds.getText().toString().trim();
                if (phonenumber.equals("") || phonenum.equals("") || password.equals("") || passwords.equals("")) {
                    Toast.makeText(this, "不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    send(phonenumber, phonenum, password, passwords);
                }
                break;
            case R.id.setting:
                finish();
                break;
            case R.id.msg_time:
                // This local variable shadows the field of the same name; only the phone field is
                // needed to request a code.
                String phonenumber = phone.getText().toString().trim();
                if (phonenumber.equals("")) {
                    Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request is sent and keeps running whether or
                    // not the send succeeds.
                    myCountDownTimer.start();
                    sendMsg(phonenumber);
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
        return R.layout.activity_newpassword;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        login = findViewById(R.id.login);
        setting = findViewById(R.id.setting);
        msg = findViewById(R.id.msg);
        msg_time = findViewById(R.id.msg_time);
        phone = findViewById(R.id.phone);
        phone_num = findViewById(R.id.phone_num);
        pwd = findViewById(R.id.pwd);
        pwds = findViewById(R.id.pwds);
    }

    @Override
    public void setListener() {
        login.setOnClickListener(this);
        setting.setOnClickListener(this);
        msg.setOnClickListener(this);
        msg_time.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Counts down 60000 ms in 1000 ms steps; it is created with the activity, so one timer serves
     * every tap on msg_time.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * millisUntilFinished / 1000 uses integer division, so 59987 ms shows as 59s; the button
         * is made unclickable on every tick, which keeps it locked for the whole countdown.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            msg_time.setClickable(false);
            msg_time.setText(millisUntilFinished / 1000 + "s后获取");
        }

        /**
         * Re-enables the button when the count reaches zero, so a new code can be requested only
         * after the full 60 seconds.
         */
        @Override
        public void onFinish() {
            msg_time.setText("重新获取验证码");
            //设置可点击
            msg_time.setClickable(true);
        }
    }

    /*
    发送短信验证码
     */
    private void sendMsg(String userphone) {
        OkGo.post("https://www.company.example/api/textmessage")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("tel", userphone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            MsgBean meet = gson.fromJson(s, MsgBean.class);
                            // Status 1998 shows the server's own message and any other status
                            // shows a generic failure toast; a JsonSyntaxException is only
                            // printed, so the user sees no message.
                            if (TextUtils.equals("1998", "" + meet.getStatus())) {
                                Toast.makeText(NewPasswordActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NewPasswordActivity.this, "短信验证码发送失败，请检查网络是否正常!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    // Delegates to the default error handling only; no toast is shown on a network
                    // failure, and the same holds for the reset request below.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /*
    修改密码
     */
    private void send(String phonenumber, String phonenum, String password, String passwords) {
        // The code typed into phone_num is sent as yzm, and both password entries go to the server
        // as typed, with no local comparison.
        OkGo.post("https://www.company.example/api/forgetpwd")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("tel", phonenumber)
                .params("password", password)
                .params("password_confirmation", passwords)
                .params("yzm", phonenum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            NewPasswordBean meet = gson.fromJson(s, NewPasswordBean.class);
                            // Only status 1008 closes the screen after showing the server's
                            // message; any other status keeps the form filled so the user can
                            // retry.
                            if (TextUtils.equals("1008", "" + meet.getStatus())) {
                                Toast.makeText(NewPasswordActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(NewPasswordActivity.this, "修改密码失败!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
}
