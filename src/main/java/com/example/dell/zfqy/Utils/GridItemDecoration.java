/*
 * getItemOffsets reserves dividerWidth pixels to the right of and below every cell, and onDraw
 * fills exactly those gaps with the paint. The two methods must use the same width for the lines
 * to line up with the gaps.
 */
package com.example.dell.zfqy.Utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines of the month calendar: each cell gets a line of the given width and colour on its
 * right and bottom side. A width of 0 draws nothing.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int dividerWidth;
    private Paint paint;

    /**
     * @param dividerWidth 线宽（像素）
     * @param color        线的颜色（ARGB）
     */
    public GridItemDecoration(int dividerWidth, int color) {
        this.dividerWidth = dividerWidth;
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same gap, including the last column and the last row. The grid
        // therefore has lines along its outer right and bottom edges, but none along its left and
        // top edges.
        outRect.set(0, 0, dividerWidth, dividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // When drawing is skipped, the gaps reserved by getItemOffsets remain, left empty.
        if (dividerWidth <= 0 || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight();
            int bottom = child.getBottom();
            // The vertical strip reaches down to bottom + dividerWidth, so it also fills the
            // corner where it meets the horizontal strip. The horizontal strip stops at right for
            // that reason.
            c.drawRect(right, child.getTop(), right + dividerWidth, bottom + dividerWidth, paint);
            c.drawRect(child.getLeft(), bottom, right, bottom + dividerWidth, paint);
        }
    }
}
