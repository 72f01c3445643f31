/*
 * Stand-in for Android-PickerView's wheel data type (com.contrarywind.interfaces): an item that
 * gives the text the options picker shows for it. Written from the app's callers.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
