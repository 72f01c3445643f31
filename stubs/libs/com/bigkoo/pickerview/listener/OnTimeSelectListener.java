/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): called with the chosen date and the
 * 确定 button when the time picker is confirmed. Written from the app's callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
