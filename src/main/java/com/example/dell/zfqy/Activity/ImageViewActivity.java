/*
 * Shows one image full-screen. The launching intent's "orderId" extra is loaded with Picasso as
 * the image location, and tapping the image closes the screen. Only bindLayout and initView do any
 * work; the other overrides are left empty.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.squareup.picasso.Picasso;

public class ImageViewActivity extends BaseActivityMvp {
    private ImageView iv;
    private String orderId;

    @Override
    public void widgetClick(View v) {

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
        return R.layout.image_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // getExtras() must return a bundle, so launching without any extras throws here.
        // LogDetailsActvity puts an image address under this key, not an order id.
        orderId = getIntent().getExtras().getString("orderId");
        iv = (ImageView) findViewById(R.id.iv);
        // An empty or missing value skips the Picasso load, but the tap-to-close listener below is
        // still attached.
        if (!TextUtils.isEmpty(orderId)) {
            Picasso.with(this).load(orderId).into(iv);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
