/*
 * Passes the manager and fragment list straight to MyAdapter, so the page order and count follow
 * the list TaskActivity builds; adding a page means adding it to that list.
 */
package com.example.dell.zfqy.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The task screen's four pages (TabFragment5 to TabFragment8) as pages of its ViewPager, in the
 * order TaskActivity lists them; the pages are served as MyAdapter serves the main screen's.
 */
public class ShoppingAdapter extends MyAdapter {
    public ShoppingAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
