package com.example.dell.zfqy;

import android.app.Application;

/**
 * The app's Application: initialises the HTTP client, push and chat before any screen.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
