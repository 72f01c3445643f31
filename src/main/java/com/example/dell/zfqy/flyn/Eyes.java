/*
 * Colours the status bar of an activity. On 5.0 and later it uses the window's own status-bar
 * colour. On 4.4 it makes the bar translucent and lays a tagged, bar-high coloured View over the
 * top of the decor view. A repeat call reuses that tagged View and only recolours it.
 */
package com.example.dell.zfqy.flyn;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring.
 */
public class Eyes {

    /**
     * 把状态栏设成color（ARGB）。5.0及以上直接设置窗口的状态栏颜色；4.4上让状态栏透明，
     * 在它下面放一条同色、同高的View，内容下移一个状态栏的高度。
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window colour only takes effect when the translucent flag is off and the window
            // draws the system-bar backgrounds, so one flag is cleared and the other is added.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            int statusBarHeight = getStatusBarHeight(activity);
            // The tag lookup is what makes repeated calls cheap: the view is added, and the
            // content shifted, only once per window.
            View statusBarView = decorView.findViewWithTag(STATUS_BAR_TAG);
            if (statusBarView == null) {
                statusBarView = new View(activity);
                statusBarView.setTag(STATUS_BAR_TAG);
                decorView.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                View contentChild = content.getChildAt(0);
                if (contentChild != null) {
                    // With fitsSystemWindows set, the first content child is padded by the
                    // status-bar inset, so it is not drawn under the translucent bar and the
                    // coloured view. If the content has no child yet, nothing is shifted.
                    contentChild.setFitsSystemWindows(true);
                }
            }
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * Marks the coloured view inside the decor view so a later call can find it with
     * findViewWithTag.
     */
    private static final String STATUS_BAR_TAG = "eyes_status_bar";

    private static int getStatusBarHeight(Activity activity) {
        // The height comes from the platform dimen "status_bar_height". If that resource is not
        // found, getIdentifier returns 0 and the coloured view gets height 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
