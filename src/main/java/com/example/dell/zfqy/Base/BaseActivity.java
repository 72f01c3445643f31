/*
 * Fixes the order in which every screen is built. Extras are read first, then the content view is
 * made and set, and only then are views wired and loading started. Each subclass supplies the
 * steps. onClick forwards to widgetClick, so a subclass can register itself as the click listener
 * of any view.
 */
package com.example.dell.zfqy.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the screens: sets the content view from bindView() or bindLayout(), then calls
 * initParms with the intent's extras, initView, setListener and doBusiness; clicks go to widgetClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();
    protected View mContextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle becomes an empty Bundle, so initParms never gets null; it runs
        // before any view exists.
        initParms(bundle == null ? new Bundle() : bundle);
        mContextView = bindView();
        // A null from bindView falls back to inflating bindLayout() with no parent view.
        if (mContextView == null) {
            mContextView = getLayoutInflater().inflate(bindLayout(), null);
        }
        setContentView(mContextView);
        HuaWeiVirtualButton();
        initView(mContextView, savedInstanceState);
        setListener();
        doBusiness(this);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    protected abstract void HuaWeiVirtualButton();

    public abstract void initParms(Bundle parms);

    public abstract View bindView();

    public abstract int bindLayout();

    protected abstract void initView(View mContextView, Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context mContext);
}
