/*
 * Runs once per process before any component, so all three SDKs are ready for every screen.
 */
package com.example.dell.zfqy;

import android.app.Application;

import com.lzy.okgo.OkGo;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * The app's Application: initialises the HTTP client, push and chat before any screen.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // OkGo keeps the context; every request of the app goes through it
        OkGo.init(this);
        // the push registration id must exist before login sends it as push_id
        JPushInterface.init(this);
        // Chat must be initialised before TabFragment3 shows its conversation list.
        RongIM.init(this);
    }
}
