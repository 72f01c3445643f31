/*
 * Ties a presenter's lifetime to the activity: it is made before any build step runs and detached
 * when the activity is destroyed.
 */
package com.example.dell.zfqy.Base;

import android.os.Bundle;

/**
 * A BaseActivity with a presenter, made by createPresenter() before the screen is built.
 */
public abstract class BaseActivityMvp extends BaseActivity {

    protected BasePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so initView and doBusiness can already use the
        // presenter.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract BasePresenter createPresenter();
}
