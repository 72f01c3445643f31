/*
 * Adds the same fixed spacing around every item, split so that two neighbouring items are exactly
 * one space apart.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the items of the name-chip and picture lists: half the space on every side
 * of each item, so two neighbours are one space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    /**
     * @param context 所在的界面
     * @param space   间距（像素）
     */
    public SpaceItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        // An odd space is split unevenly. For space 9, half is 4 on the left and top and 5 on the
        // right and bottom, so two neighbours still add up to 9. Items at the list's edges get
        // only half a space there.
        outRect.set(half, half, space - half, space - half);
    }
}
