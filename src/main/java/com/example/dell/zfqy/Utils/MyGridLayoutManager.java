/*
 * A GridLayoutManager with a flag that the canScroll methods check, so the RecyclerView stops
 * scrolling by itself while the flag is false.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose scrolling can be turned off, so a month grid inside a scrolling page
 * lays out all its rows and leaves the scrolling to the page.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * The default is true, so the manager behaves like a plain GridLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param flag false：列表不再自己滚动
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // The flag is ANDed with super, so it can turn scrolling off but never turns on an axis
        // that the grid's orientation does not scroll.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
