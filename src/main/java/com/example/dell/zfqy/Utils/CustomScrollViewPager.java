/*
 * Both constructors only pass their arguments on to ViewPager. The two-argument one is what layout
 * inflation calls, so it must stay for the XML use.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the main screen's four tabs (id vp_content in activity_main), driven by the
 * bottom bar. The code only sets its adapter, so it behaves as a plain ViewPager.
 */
public class CustomScrollViewPager extends ViewPager {

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
