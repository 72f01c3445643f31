/*
 * A single shared instance is created by the first getInstance call and kept afterwards. Later
 * calls return it and do not use their Context argument.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;

/**
 * Screen size in pixels, used to size the reject-reason dialogs of the detail screens. The size is
 * read on each call, so it follows a rotation.
 */
public class ScreenSizeUtils {

    private static ScreenSizeUtils instance;

    private Context context;

    private ScreenSizeUtils(Context context) {
        // The application context is kept when there is one, so the shared instance does not hold
        // on to the first Activity passed in.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static synchronized ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSizeUtils(context);
        }
        return instance;
    }

    /**
     * 屏幕宽度（像素）
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
