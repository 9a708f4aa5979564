/*
 * Keeps up to three levels of option lists, with one NumberPicker per level. setPicker rebuilds
 * the wheels. A change on the first wheel refreshes the second, and a change on the second
 * refreshes the third, through updateSecond and updateThird. The stored lists are read again on
 * each refresh.
 */
package com.galdarix.haiqu.widget.roompicker.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.galdarix.haiqu.widget.roompicker.listener.CustomListener;
import com.galdarix.haiqu.widget.roompicker.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * One wheel, or three linked wheels: the second shows options2[first], the third
 * options3[first][second]. Items show as String.valueOf(item). returnData hands the three indexes
 * to the OnOptionsSelectListener.
 */
public class OptionsPickerView extends BasePickerView {

    private final OnOptionsSelectListener listener;
    /**
     * An empty default lets returnData's isEmpty check run before setPicker has been called.
     */
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean dialogMode, int textSizeSp, int textColorCenter) {
        super(context, layoutRes, customListener, dialogMode, textSizeSp, textColorCenter);
        this.listener = listener;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1 == null ? Collections.emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        removeWheels();
        wheel1 = addWheel();
        // A third wheel needs both options2 and options3; options3 without options2 gives a single
        // wheel.
        wheel2 = options2 == null ? null : addWheel();
        wheel3 = options2 == null || options3 == null ? null : addWheel();
        setWheelValues(wheel1, texts(this.options1));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateSecond();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateThird();
                }
            });
        }
        // New wheels start at index 0, so this fills the second and third wheels from the first
        // option.
        updateSecond();
    }

    private void updateSecond() {
        if (wheel2 == null) {
            return;
        }
        // If options2 holds 2 lists and the first wheel is at 3, at returns an empty list and the
        // second wheel shows one blank row.
        setWheelValues(wheel2, texts(at(options2, wheel1.getValue())));
        updateThird();
    }

    private void updateThird() {
        if (wheel3 == null) {
            return;
        }
        setWheelValues(wheel3, texts(at(at(options3, wheel1.getValue()), wheel2.getValue())));
    }

    @Override
    public void returnData() {
        // With no options nothing is reported, so the listener never gets an index into an empty
        // first column.
        if (listener == null || wheel1 == null || options1.isEmpty()) {
            return;
        }
        int o1 = wheel1.getValue();
        int o2 = wheel2 == null ? 0 : wheel2.getValue();
        int o3 = wheel3 == null ? 0 : wheel3.getValue();
        listener.onOptionsSelect(o1, o2, o3, getClickView());
    }

    private static <E> List<?> at(List<? extends E> lists, int index) {
        // A null list, an index out of range or an entry that is not a List all give an empty
        // list, so a shorter options2 or options3 shows a blank wheel instead of throwing.
        if (lists == null || index < 0 || index >= lists.size() || !(lists.get(index) instanceof List)) {
            return Collections.emptyList();
        }
        return (List<?>) lists.get(index);
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // String.valueOf turns a null item into the text "null".
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }
}
