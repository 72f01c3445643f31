/*
 * Builds each tab's view in a fixed order and then loads its data lazily. Inside onCreateView the
 * presenter is made first, then the layout is inflated, the views are wired and the arguments are
 * read. lazyLoad and getLoadData run only once the fragment is visible and has a view. That covers
 * a tab that is visible when its activity is created and a ViewPager page that becomes visible
 * later.
 */
package com.example.dell.zfqy.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tabs: inflates setLayoutResouceId(), calls initView, setListener, initData and
 * initDatas(getArguments()), and lazyLoad and getLoadData once it is visible.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View mRootView;
    protected BasePresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        initView(mRootView);
        setListener();
        initData();
        initDatas(getArguments());
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mRootView is null when the hint comes before onCreateView, so loading waits for
        // onActivityCreated; every later visible hint loads again.
        if (isVisibleToUser && mRootView != null) {
            onVisible();
        }
    }

    private void onVisible() {
        lazyLoad();
        getLoadData();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }

    protected abstract BasePresenter createPresenter();

    protected abstract void lazyLoad();

    protected abstract void initView(View mRootView);

    protected abstract int setLayoutResouceId();

    protected abstract void setListener();

    protected abstract void initData();

    protected abstract void initDatas(Bundle arguments);

    protected abstract void getLoadData();
}
