/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): the time picker that TimePickerBuilder
 * builds. Six wheels whose values are the numbers themselves (tags "year" 1900-2100, "month"
 * 1-12, "day", "hour", "minute", "second"); only the fields that setType turns on are visible,
 * the others keep the values of the date given to setDate (now by default). Turning a wheel calls
 * the OnTimeSelectChangeListener; 确定 hands the date shown (milliseconds 0) to the
 * OnTimeSelectListener. Written from the app's callers.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final String[] TAGS = {"year", "month", "day", "hour", "minute", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    private final boolean[] type;
    private Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener, boolean[] type) {
        super(context, "");
        this.timeSelectListener = timeSelectListener;
        this.timeSelectChangeListener = timeSelectChangeListener;
        this.type = type;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, 31, 23, 59, 59};
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
                if (timeSelectChangeListener != null) {
                    timeSelectChangeListener.onTimeSelectChanged(shownDate());
                }
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel(row, TAGS[i], min[i], max[i]);
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i].setValue(Math.min(Math.max(value, min[i]), max[i]));
            wheels[i].setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(changed);
        }
        fitDays();
    }

    /** Keeps the day wheel inside the chosen month. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date shownDate() {
        Calendar shown = Calendar.getInstance();
        shown.clear();
        shown.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        return shown.getTime();
    }

    @Override
    protected void onSubmit(View submit) {
        Date picked = shownDate();
        date.setTime(picked);
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(picked, submit);
        }
    }
}
