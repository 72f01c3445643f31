/*
 * Stand-in for AndroidPicker (cn.addapp.pickers): the part its pickers share. A picker is a
 * dialog at the bottom of the screen (BottomPickerDialog): a bar with 取消 (tag "cancel"), a title
 * and 确定 (tag "submit"), above the wheels the subclass builds (plain NumberPickers). 确定 closes the
 * dialog and hands the pick to the listener; 取消 only closes it. The calls that only style the
 * wheels (loop, lines, text size and colours, weights, sizes, padding) are accepted and have no
 * effect. Written from the app's callers.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

public abstract class WheelPicker {

    protected final Activity activity;
    private BottomPickerDialog dialog;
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
        dialog = new BottomPickerDialog(activity, titleText, submitText, makeCenterView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        dialog.setOnDismissListener(onDismissListener);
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
        if (dialog != null) {
            dialog.setTitle(text);
        }
    }

    public void setSubmitText(CharSequence text) {
        submitText = text;
    }

    /** An empty wheel, tagged so that it can be found in the dialog. */
    protected NumberPicker makeWheel(String tag) {
        return BottomPickerDialog.wheel(activity, tag);
    }

    // Styling calls: kept without effect.

    public void setCanLoop(boolean canLoop) {
    }

    /**
     * These setters drop their argument, so the plain NumberPickers keep their default look, while
     * AndroidPicker passes them to its wheel views (divider lines, text size and colours, sizes,
     * padding).
     */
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
}
