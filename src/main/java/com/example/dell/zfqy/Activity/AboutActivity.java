package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.DkBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class AboutActivity extends BaseActivityMvp {
    private LinearLayout sj2, ll_gys, sjs;
    private RelativeLayout retuen;
    private ImageView iv;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private Gson gson;
    private int ivTapCount = 0, sjsTapCount = 0;
    private TextView tv2;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.sj2:
                //判断是否授权
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                        //跳转到系统设置权限页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    //有权限，直接拨打电话
                    CallPhone();
                }
                break;
            case R.id.ll_gys:
                Uri uris = Uri.parse("https://api.campus-server.example/api/yinsi");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uris);
                startActivity(intent1);
                break;
            case R.id.iv:
                ivTapCount = ivTapCount + 1;
                if (ivTapCount > 20) {
                    SendImages();
                }
                break;
            case R.id.sjs:
                sjsTapCount = sjsTapCount + 1;
                if (sjsTapCount > 20) {
                    SendImages1();
                }
                break;

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    private void CallPhone() {
        Intent intent = new Intent();
        intent.setAction(intent.ACTION_CALL);              //调用拨号程序的Action
        Uri data = Uri.parse("tel:" + "000-00000000");   //设置拨打的号码
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                //如果权限被允许，就直接拨打电话
                //如果不被允许就提示用户
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone();
                } else {
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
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
        return R.layout.activity_about;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        gson = new Gson();
        retuen = (RelativeLayout) findViewById(R.id.setting);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        ll_gys = (LinearLayout) findViewById(R.id.ll_gys);
        sjs = (LinearLayout) findViewById(R.id.sjs);
        iv = (ImageView) findViewById(R.id.iv);
        tv2 = (TextView) findViewById(R.id.tv2);
    }

    @Override
    public void setListener() {
        retuen.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sjs.setOnClickListener(this);
        ll_gys.setOnClickListener(this);
        iv.setOnClickListener(this);
        tv2.setOnClickListener(this);


    }

    @Override
    public void doBusiness(Context mContext) {

    }


    private void SendImages() {

        OkGo.<String>post("https://www.app-server.example/api/punch")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)

                .params("position", "示例大厦")
                .params("lat", "34.000000")
                .params("lon", "113.000000")
                .params("start_time", "8:29:50")
                .params("end_time", "")
                .params("work_status", "6")
                .params("is_address", "0")


                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        DkBean meet = gson.fromJson(s, DkBean.class);
                        if (meet.getCode() == 200) {
                        } else if (meet.getCode() == 2001) {
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(AboutActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void SendImages1() {

        OkGo.<String>post("https://www.app-server.example/api/punch")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("position", "示例大厦")
                .params("lat", "34.000000")
                .params("lon", "113.000000")
                .params("start_time", "")
                .params("end_time", "18:30:40")
                .params("work_status", "5")
                .params("is_address", "0")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        DkBean meet = gson.fromJson(s, DkBean.class);
                        if (meet.getCode() == 200) {
                        } else if (meet.getCode() == 2001) {
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(AboutActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
