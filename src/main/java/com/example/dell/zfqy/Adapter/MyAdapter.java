/*
 * Serves a fixed list of fragments to a ViewPager, with page i being the ith fragment.
 * FragmentPagerAdapter keeps pages it has created in the FragmentManager and calls getItem only
 * for positions it has not created yet.
 */
package com.example.dell.zfqy.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's four tabs (home, workbench, messages, me) as pages of its ViewPager, in the
 * order MainActivity lists them.
 */
public class MyAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList;

    public MyAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
