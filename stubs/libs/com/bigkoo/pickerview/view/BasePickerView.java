/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): the part its pickers share. A picker
 * is a dialog at the bottom of the screen (the BottomPickerDialog of the AndroidPicker stand-in):
 * a bar with 取消 (tag "cancel"), the title and 确定 (tag "submit"), above the wheels the subclass
 * builds (plain NumberPickers, laid side by side).
 * 确定 hands the pick to the listener and closes the dialog; 取消 only closes it.
 * Written from the app's callers.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.addapp.pickers.picker.BottomPickerDialog;

public abstract class BasePickerView {

    protected final Context context;
    private final String title;
    private BottomPickerDialog dialog;

    protected BasePickerView(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /** Adds the wheels to the given row. */
    protected abstract void makeWheels(LinearLayout row);

    /** Called when 确定 is pressed, before the dialog closes. */
    protected abstract void onSubmit(View submit);

    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        makeWheels(row);
        dialog = new BottomPickerDialog(context, title, "确定", row, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** A wheel from min to max, tagged so that it can be found in the dialog, added to the row. */
    protected NumberPicker addWheel(LinearLayout row, String tag, int min, int max) {
        NumberPicker wheel = BottomPickerDialog.wheel(context, tag);
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }
}
