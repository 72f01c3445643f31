/*
 * Throttles clicks with one static timestamp shared by every caller, so a click on one button can
 * block another.
 */
package com.example.dell.zfqy.Utils;

public class ButOnClickListener {

    /**
     * 两次有效点击之间至少间隔的毫秒数
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * 防止连续点击。
     *
     * @return true：距上一次有效点击已超过MIN_CLICK_DELAY_TIME，这次点击有效（第一次总是有效）；
     * false：间隔太短，忽略这次点击（不刷新计时）
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Example: after a click accepted at 5000, one at 5800 gives 800 and is refused, while one
        // at 6000 gives 1000 and is accepted.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
