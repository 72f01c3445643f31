/*
 * Stand-in for AndroidPicker (cn.addapp.pickers): the part its pickers share. A picker is a
 * dialog at the bottom of the screen: a bar with 取消 (tag "cancel"), a title and 确定
 * (tag "submit"), above the wheels the subclass builds (plain NumberPickers). 确定 closes the
 * dialog and hands the pick to the listener; 取消 only closes it. The calls that only style the
 * wheels (loop, lines, text size and colours, weights, sizes, padding) are accepted and have no
 * effect. Written from the app's callers.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {

    protected final Activity activity;
    private Dialog dialog;
    private TextView titleView;
    private CharSequence titleText = "";
    private CharSequence submitText = "确定";
    private DialogInterface.OnDismissListener onDismissListener;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Builds the wheels shown under the bar. */
    protected abstract View makeCenterView();

    /** Called when 确定 is pressed, after the dialog is closed. */
    protected abstract void onSubmit();

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setTag("cancel");
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(titleText);
        Button submit = new Button(activity);
        submit.setText(submitText);
        submit.setTag("submit");
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });

        dialog.setContentView(root);
        dialog.setOnDismissListener(onDismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setSubmitText(CharSequence text) {
        submitText = text;
    }

    /** An empty wheel, tagged so that it can be found in the dialog. */
    protected NumberPicker makeWheel(String tag) {
        NumberPicker wheel = new Wheel(activity);
        wheel.setTag(tag);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    /** Gives a wheel new texts; its index is kept when still in range. */
    protected static void setWheelItems(NumberPicker wheel, String[] items) {
        int index = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(items.length - 1, 0));
        wheel.setDisplayedValues(items.length > 0 ? items : new String[]{""});
        wheel.setValue(Math.min(Math.max(index, 0), wheel.getMaxValue()));
    }

    // Styling calls: kept without effect.

    public void setCanLoop(boolean canLoop) {
    }

    public void setLineVisible(boolean lineVisible) {
    }

    public void setTextSize(int textSize) {
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setWeightEnable(boolean weightEnable) {
    }

    public void setWeightWidth(float weightWidth) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setUnSelectedTextColor(int color) {
    }

    public void setItemWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void setTopPadding(int topPadding) {
    }

    /**
     * A NumberPicker whose setValue acts as if the user turned it to that value: the change
     * listener hears of it, so the wheels that depend on it follow.
     */
    protected static class Wheel extends NumberPicker {

        private OnValueChangeListener listener;

        public Wheel(Context context) {
            super(context);
        }

        @Override
        public void setOnValueChangedListener(OnValueChangeListener listener) {
            this.listener = listener;
            super.setOnValueChangedListener(listener);
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (listener != null && old != getValue()) {
                listener.onValueChange(this, old, getValue());
            }
        }
    }
}
