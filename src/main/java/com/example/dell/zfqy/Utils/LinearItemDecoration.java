/*
 * The divider thickness is taken from the screen density. getItemOffsets reserves that gap after
 * every item except the last, and onDraw paints into the same gaps. Both methods apply the same
 * last-item test against state.getItemCount(), so the reserved space and the drawn lines stay in
 * step.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line between the rows of a list (vertical), or between the columns (horizontal). No line
 * follows the last item.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int dividerSize;
    private Paint paint;

    /**
     * @param context     所在的界面
     * @param orientation LinearLayoutManager.VERTICAL(1)或HORIZONTAL(0)
     */
    public LinearItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Density is rounded to the nearest whole pixel, with at least 1. For example, density 1.5
        // gives 2, 3.0 gives 3, and 0.75 gives 1.
        dividerSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density + 0.5f));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#E5E5E5"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // NO_POSITION means the view has no adapter position, for example while it is being
        // removed, so it gets no gap. The item at count - 1 is the last one and gets no gap
        // either.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            // Any orientation value other than VERTICAL is handled as horizontal.
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin, where the reserved gap begins,
                // and spans the parent's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
            } else {
                // This is the horizontal counterpart: the line starts past the right margin and
                // runs the parent's height inside its padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
