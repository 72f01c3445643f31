/*
 * Signs a user in with phone number and password, then fetches and stores their profile before
 * opening the main screen. A tap on the login button checks the two inputs, shows the loading
 * dialog and calls postByOkGo. On status "0" it stores the access token and chains
 * GetPersonalInformation, which sends that token as a Bearer header, writes the profile fields to
 * SharedPreferences and opens MainActivity only when the user id is non-zero. The token is passed
 * from the first request to the second through the APP_token field, so the second call must run
 * after the first succeeds.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.LogingBean;
import com.example.dell.zfqy.Bean.MyUserBean;
import com.example.dell.zfqy.MainActivity;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class LogingActivity extends BaseActivityMvp {
    private TextView zc;
    private TextView newpassword;
    private EditText phonenumber;
    private EditText password;
    private LinearLayout login;
    private String puid;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    private LoadingDialog loadingDialog;
    /**
     * Set in the login callback and read by GetPersonalInformation; it is null until a login with
     * status "0" has been handled.
     */
    private String APP_token;

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.loging_activity;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        perferncesUtils = new SharedPreferencesUtil(this);
        zc = (TextView) findViewById(R.id.zc);
        newpassword = (TextView) findViewById(R.id.newpassword);
        phonenumber = (EditText) findViewById(R.id.name);
        password = (EditText) findViewById(R.id.password);
        login = (LinearLayout) findViewById(R.id.login);

        gson = new Gson();
        // Shown before the login request and dismissed on every result path of both requests, so a
        // new exit path must dismiss it too.
        loadingDialog = new LoadingDialog(this, "登陆中...", R.mipmap.ic_dialog_loading);
    }

    @Override
    public void setListener() {
        zc.setOnClickListener(this);
        login.setOnClickListener(this);
        newpassword.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.zc:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login:
                // Both inputs are trimmed, so an input of only spaces counts as empty and is
                // stopped by the check below.
                String number = phonenumber.getText().toString().trim();
                String passwords = password.getText().toString().trim();
                if (TextUtils.isEmpty(number) || TextUtils.isEmpty(passwords)) {
                    Toast.makeText(this, "账号和密码不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog stays up across both chained requests; it is not dismissed after
                    // the first request when it succeeds.
                    loadingDialog.show();
                    postByOkGo(number, passwords);
                }
                break;
            case R.id.newpassword:
                Intent intent = new Intent(this, NewPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void postByOkGo(String number, String passwords) {
        puid = JPushInterface.getRegistrationID(this);

        // Re-initialise push if no registration id is available yet
        if (TextUtils.isEmpty("" + puid) || TextUtils.equals("null", "" + puid)) {
            puid = "123";
            JPushInterface.init(this);
            puid = JPushInterface.getRegistrationID(this);

        }

        OkGo.post("https://www.app-server.example/api/login")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("tel", number)
                .params("password", passwords)
                .params("push_id", "" + puid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogingBean meet = gson.fromJson(s, LogingBean.class);
                            // The status is turned into text before comparing, so a numeric 0 and
                            // the string "0" both match. Codes other than those listed fall to the
                            // final branch, which only closes the dialog with no message.
                            if (TextUtils.equals("0", "" + meet.getStatus())) {
                                APP_token = meet.getAccess_token();
                                // Saved under "App_token" so later screens, such as
                                // ManagementPerformanceActvity, can read it for their own Bearer
                                // header.
                                perferncesUtils.setValue("App_token", "" + meet.getAccess_token());
                                // Chaining here means the profile request starts only after a
                                // successful login, and it uses the APP_token value set just
                                // above.
                                GetPersonalInformation();

                            } else if (TextUtils.equals("1001", "" + meet.getStatus())) {
                                loadingDialog.dismiss();
                                Toast.makeText(LogingActivity.this, "手机号或密码错误，请重新输入!", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals("1007", "" + meet.getStatus())) {
                                loadingDialog.dismiss();
                                Toast.makeText(LogingActivity.this, "手机号未注册!", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals("1000", "" + meet.getStatus())) {
                                loadingDialog.dismiss();
                                Toast.makeText(LogingActivity.this, "手机号或密码错误，请重新输入!", Toast.LENGTH_SHORT).show();
                            } else {
                                loadingDialog.dismiss();
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any transport failure or error response ends here with a network-error
                        // toast, and the dialog is closed.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        Toast.makeText(LogingActivity.this, "网络异常，请检查网络!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void GetPersonalInformation() {
        // Depends on APP_token having been set by the login callback; a null token would be sent
        // as the text "Bearer null".
        OkGo.post("https://www.app-server.example/api/userinfo")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .headers("Authorization", "Bearer " + APP_token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            MyUserBean meet = gson.fromJson(s, MyUserBean.class);
                            // Each profile field is written as "" + value, so a missing field is
                            // stored as the text "null", not as an absent key. The department is
                            // saved under both "Department" and "department".
                            if (TextUtils.equals("0", "" + meet.getStatus())) {
                                int id = meet.getInfo().getId();
                                perferncesUtils.setValue("Address", "" + meet.getInfo().getAddress());
                                perferncesUtils.setValue("Area", "" + meet.getInfo().getArea());
                                perferncesUtils.setValue("Carded", "" + meet.getInfo().getCarded());
                                perferncesUtils.setValue("Department", "" + meet.getInfo().getDepartment());
                                perferncesUtils.setValue("Enterprise", "" + meet.getInfo().getEnterprise());
                                perferncesUtils.setValue("UserId", "" + id);
                                perferncesUtils.setValue("UserPosition", "" + meet.getInfo().getPosition());
                                perferncesUtils.setValue("Username", "" + meet.getInfo().getUser_name());
                                perferncesUtils.setValue("tell", "" + meet.getInfo().getTel());
                                perferncesUtils.setValue("IMToken", "" + meet.getInfo().getIm_token());
                                perferncesUtils.setValue("Branch", "" + meet.getInfo().getEnterprise_id());
                                perferncesUtils.setValue("department_id", "" + meet.getInfo().getDepartment_id());
                                perferncesUtils.setValue("department", "" + meet.getInfo().getDepartment());
                                perferncesUtils.setValue("Openmeeting", "" + meet.getInfo().getIs_meeting());
                                perferncesUtils.setValue("ImageUrl", "" + meet.getInfo().getImg());
                                // An id of 0 blocks entry to the app, but the profile fields above
                                // have already been written to SharedPreferences by then.
                                if (id != 0) {
                                    Toast.makeText(LogingActivity.this, "登录成功!", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(LogingActivity.this, MainActivity.class));
                                    // Finishing removes the login screen, so Back from
                                    // MainActivity does not return here.
                                    LogingActivity.this.finish();
                                    loadingDialog.dismiss();
                                } else {
                                    loadingDialog.dismiss();
                                    Toast.makeText(LogingActivity.this, "个人信息异常，限制登录!", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                // Any non-zero profile status only closes the dialog, and the user
                                // stays on the login screen with no message.
                                loadingDialog.dismiss();
                            }

                        } catch (JsonSyntaxException e) {
                            // Unlike the login callback, a JSON error here shows an
                            // interface-error toast to the user.
                            Toast.makeText(LogingActivity.this, "接口异常", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        Toast.makeText(LogingActivity.this, "网络异常，请检查网络!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
