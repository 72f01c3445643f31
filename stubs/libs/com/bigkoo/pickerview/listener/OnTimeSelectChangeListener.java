/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): called with the date now shown each
 * time the user turns a wheel of the time picker. Written from the app's callers.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
