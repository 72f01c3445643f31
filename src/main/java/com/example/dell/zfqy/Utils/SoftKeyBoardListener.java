/*
 * The layout listener is registered in the constructor, so watching starts before setListener is
 * called. Changes that happen while no listener is set still move the baseline but are not
 * reported. Each layout pass compares the window's visible height with the last recorded baseline.
 */
package com.example.dell.zfqy.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of an activity's window. When it shrinks by more than
 * KEYBOARD_MIN_HEIGHT the soft keyboard has come up; when it grows back by as much, the keyboard
 * has gone. The listener gets the height difference.
 */
public class SoftKeyBoardListener {

    /**
     * 高度变化超过这个值（像素）才算键盘弹出或收起
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private View rootView;
    /**
     * 上一次的可见高度，0表示还没有测量过
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        // getWindowVisibleDisplayFrame on the decor view gives the part of the window not covered
        // by the keyboard or the system bars.
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout pass only records the baseline and does not report anything.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Worked example: with a baseline of 1800, a visible height of 1000 gives 800,
                // which is more than 200, so keyBoardShow(800) is called and the baseline becomes
                // 1000. Returning to 1800 then calls keyBoardHide(800). Smaller changes leave the
                // baseline unchanged, so they add up against the old baseline.
                if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Both callbacks receive the height change in pixels, always as a positive number.
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
