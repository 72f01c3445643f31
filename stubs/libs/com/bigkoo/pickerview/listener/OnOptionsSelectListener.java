/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): called with the chosen index of each
 * level and the 确定 button when the options picker is confirmed. Written from the app's callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
