/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): the options picker that
 * OptionsPickerBuilder builds. Up to three cascading wheels (tags "options1", "options2",
 * "options3"): the second shows options2.get(first index), the third
 * options3.get(first).get(second); a level given as null is hidden. An item's text is its
 * IPickerViewData text, else String.valueOf(item). The wheels start at the builder's
 * setSelectOptions (kept inside the lists); 确定 hands the three indices to the
 * OnOptionsSelectListener. Written from the app's callers.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.addapp.pickers.picker.BottomPickerDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final int[] selectOptions;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener optionsSelectListener,
                             int option1, int option2, int option3) {
        super(context, title);
        this.optionsSelectListener = optionsSelectListener;
        this.selectOptions = new int[]{option1, option2, option3};
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items != null ? options1Items : Collections.<T>emptyList();
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel1 = addWheel(row, "options1", 0, 0);
        wheel2 = addWheel(row, "options2", 0, 0);
        wheel3 = addWheel(row, "options3", 0, 0);
        wheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        wheel3.setVisibility(options3Items != null ? View.VISIBLE : View.GONE);

        BottomPickerDialog.setWheelItems(wheel1, texts(options1Items));
        wheel1.setValue(Math.min(Math.max(selectOptions[0], 0), wheel1.getMaxValue()));
        fitLevel2();
        wheel2.setValue(Math.min(Math.max(selectOptions[1], 0), wheel2.getMaxValue()));
        fitLevel3();
        wheel3.setValue(Math.min(Math.max(selectOptions[2], 0), wheel3.getMaxValue()));

        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitLevel2();
                fitLevel3();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitLevel3();
            }
        });
    }

    /** Shows on the second wheel the list under the first wheel's index. */
    private void fitLevel2() {
        int i1 = wheel1.getValue();
        BottomPickerDialog.setWheelItems(wheel2, texts(options2Items != null && i1 < options2Items.size() ? options2Items.get(i1) : null));
    }

    /** Shows on the third wheel the list under the first and second wheels' indices. */
    private void fitLevel3() {
        int i1 = wheel1.getValue();
        int i2 = wheel2.getValue();
        List<T> level3 = null;
        if (options3Items != null && i1 < options3Items.size() && options3Items.get(i1) != null
                && i2 < options3Items.get(i1).size()) {
            level3 = options3Items.get(i1).get(i2);
        }
        BottomPickerDialog.setWheelItems(wheel3, texts(level3));
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    protected void onSubmit(View submit) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), submit);
        }
    }
}
