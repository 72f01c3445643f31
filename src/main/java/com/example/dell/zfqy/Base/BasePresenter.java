/*
 * Keeps one view reference per presenter. getView returns null after detachView, so callers must
 * check it before using the view.
 */
package com.example.dell.zfqy.Base;

/**
 * Base of the presenters: holds the view while it is attached.
 */
public class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
