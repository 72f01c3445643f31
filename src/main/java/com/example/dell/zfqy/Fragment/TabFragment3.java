/*
 * Message tab: initView puts the chat conversation list into the conversationlist container of
 * fragment3, and the other lifecycle hooks are left empty.
 */
package com.example.dell.zfqy.Fragment;

import android.os.Bundle;
import android.view.View;

import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

/**
 * 消息：标题栏下面放会话列表
 */
public class TabFragment3 extends BaseFragment {

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View mRootView) {
        // On recreation the child fragment manager restores the list itself, so adding only when
        // none is found keeps the restored list instead of replacing it with a new one.
        if (getChildFragmentManager().findFragmentById(R.id.conversationlist) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.conversationlist, new ConversationListManFragment())
                    .commit();
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment3;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDatas(Bundle arguments) {

    }

    @Override
    protected void getLoadData() {

    }
}
