/*
 * Stand-in for AndroidPicker (cn.addapp.pickers): a one-wheel picker over a list of items. The wheel
 * (tag "wheel") shows each item's text and starts at the selected index; turning it calls the
 * OnSingleWheelListener, and 确定 hands (index, item) to the OnItemPickListener. An empty list
 * shows an empty wheel and 确定 hands nothing back. Written from the app's callers.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;

public class SinglePicker<T> extends WheelPicker {

    private final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private NumberPicker wheel;
    private OnItemPickListener<T> onItemPickListener;
    private OnSingleWheelListener onSingleWheelListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (wheel != null && index >= 0 && index <= wheel.getMaxValue()) {
            wheel.setValue(index);
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void setOnSingleWheelListener(OnSingleWheelListener listener) {
        onSingleWheelListener = listener;
    }

    @Override
    protected View makeCenterView() {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel = makeWheel("wheel");
        BottomPickerDialog.setWheelItems(wheel, texts);
        if (selectedIndex >= 0 && selectedIndex < texts.length) {
            wheel.setValue(selectedIndex);
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                if (onSingleWheelListener != null && newVal < items.size()) {
                    onSingleWheelListener.onWheeled(newVal, String.valueOf(items.get(newVal)));
                }
            }
        });
        return wheel;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getValue();
        if (onItemPickListener != null && index < items.size()) {
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }
}
