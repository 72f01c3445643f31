/*
 * Stand-in for AndroidPicker (cn.addapp.pickers): the listener a SinglePicker calls each time the
 * user turns its wheel, with the index and the text now in the middle. Written from the app's callers.
 */
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {

    void onWheeled(int index, String item);
}
