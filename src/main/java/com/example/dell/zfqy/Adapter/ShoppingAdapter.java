package com.example.dell.zfqy.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The task screen's four pages (TabFragment5 to TabFragment8) as pages of its ViewPager, in the
 * order TaskActivity lists them.
 */
public class ShoppingAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;

    public ShoppingAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
