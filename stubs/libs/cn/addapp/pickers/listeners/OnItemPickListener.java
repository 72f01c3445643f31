/*
 * Stand-in for AndroidPicker (cn.addapp.pickers): the listener a SinglePicker calls with the
 * index and the item chosen when its 确定 button is pressed. Written from the app's callers.
 */
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {

    void onItemPicked(int index, T item);
}
