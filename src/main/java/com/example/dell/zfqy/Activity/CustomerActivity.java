/*
 * Shows the support phone number and calls it when the row is tapped. A tap on sj2 calls at once
 * if CALL_PHONE is granted. Otherwise it either opens this app's settings page, when Android says
 * a rationale should be shown, or asks for the permission; the answer comes back to
 * onRequestPermissionsResult, which then calls or shows a failure toast.
 */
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

/**
 * 联系客服：显示客服电话，点击拨打
 */
public class CustomerActivity extends BaseActivityMvp {
    private RelativeLayout setting;
    private LinearLayout sj2;
    private TextView tv1;
    /**
     * The same constant is shown in tv1 and dialed by CallPhone, so the displayed and dialed
     * numbers always match.
     */
    private static final String SERVICE_PHONE = "000-00000000";
    /**
     * The request code must match the case in onRequestPermissionsResult, or the answer is
     * ignored.
     */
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
                    // Android returns true here after the user has denied once; in that case this
                    // page sends the user to settings instead of asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                        //跳转到系统设置权限页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI is built from this app's own name, so settings opens
                        // this app's details page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // The system dialog answers asynchronously; the call is placed later in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    //有权限，直接拨打电话
                    CallPhone();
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
        // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE, which is why
        // CallPhone is reached only from the granted branches.
        intent.setAction(Intent.ACTION_CALL);              //调用拨号程序的Action
        Uri data = Uri.parse("tel:" + SERVICE_PHONE);   //设置拨打的号码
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
        return R.layout.activity_customer;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        setting = (RelativeLayout) findViewById(R.id.setting);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setText(SERVICE_PHONE);
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        sj2.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
