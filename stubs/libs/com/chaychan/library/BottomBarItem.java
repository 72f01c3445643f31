/*
 * Stand-in for BottomBarLayout's item (com.chaychan.library.BottomBarItem): one tab of the bottom
 * bar, an icon above a text. It reads the attributes of res/values/attrs_bottombar.xml
 * (declare-styleable BottomBarItem): app:itemText, app:iconNormal, app:iconSelected,
 * app:textColorNormal (default #999999), app:textColorSelected (default #1E88E5) and
 * app:itemTextSize (default 12sp). setSelected(true) shows the selected icon and colour,
 * setSelected(false) the normal ones. Written from the app's callers.
 */
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class BottomBarItem extends LinearLayout {

    private static final String[] ATTRS = {"itemText", "iconNormal", "iconSelected",
            "textColorNormal", "textColorSelected", "itemTextSize"};

    private final ImageView imageView;
    private final TextView textView;
    private Drawable iconNormal;
    private Drawable iconSelected;
    private int textColorNormal = 0xFF999999;
    private int textColorSelected = 0xFF1E88E5;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        float density = context.getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams((int) (24 * density), (int) (24 * density)));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        readAttributes(context, attrs);
        showState(false);
    }

    /**
     * The attributes belong to the app's package (this stand-in has no R of its own), so their
     * ids are looked up by name; obtainStyledAttributes wants them in ascending order.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        int text = Arrays.binarySearch(sorted, ids[0]);
        int normal = Arrays.binarySearch(sorted, ids[1]);
        int selected = Arrays.binarySearch(sorted, ids[2]);
        int colorNormal = Arrays.binarySearch(sorted, ids[3]);
        int colorSelected = Arrays.binarySearch(sorted, ids[4]);
        int textSize = Arrays.binarySearch(sorted, ids[5]);
        if (ids[0] != 0 && a.hasValue(text)) {
            textView.setText(a.getText(text));
        }
        if (ids[1] != 0) {
            iconNormal = a.getDrawable(normal);
        }
        if (ids[2] != 0) {
            iconSelected = a.getDrawable(selected);
        }
        if (ids[3] != 0) {
            textColorNormal = a.getColor(colorNormal, textColorNormal);
        }
        if (ids[4] != 0) {
            textColorSelected = a.getColor(colorSelected, textColorSelected);
        }
        if (ids[5] != 0 && a.hasValue(textSize)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(textSize, 0));
        }
        a.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (textView != null) {
            showState(selected);
        }
    }

    private void showState(boolean selected) {
        Drawable icon = selected && iconSelected != null ? iconSelected : iconNormal;
        imageView.setImageDrawable(icon);
        textView.setTextColor(selected ? textColorSelected : textColorNormal);
    }
}
