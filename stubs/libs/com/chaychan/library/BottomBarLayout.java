/*
 * Stand-in for BottomBarLayout (com.chaychan.library.BottomBarLayout): a horizontal bar of the
 * BottomBarItem children declared in the layout, sharing the width equally. One item is selected
 * at a time (the first, or the pager's current page). A click on an item turns the ViewPager given
 * to setViewPager to that page (or, without a pager, selects the item); a page swipe selects the
 * matching item. Each change of selection calls the OnItemSelectedListener with the item and the
 * previous and current positions. Written from the app's callers.
 */
package com.chaychan.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> items = new ArrayList<>();
    private int currentItem;
    private ViewPager viewPager;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                final int position = items.size();
                items.add((BottomBarItem) child);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = 0;
                params.weight = 1;
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(position, false);
                        } else {
                            select(position);
                        }
                    }
                });
            }
        }
        showSelection();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        currentItem = viewPager.getCurrentItem();
        showSelection();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void select(int position) {
        if (position == currentItem || position < 0 || position >= items.size()) {
            return;
        }
        int previous = currentItem;
        currentItem = position;
        showSelection();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(items.get(position), previous, position);
        }
    }

    private void showSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == currentItem);
        }
    }
}
