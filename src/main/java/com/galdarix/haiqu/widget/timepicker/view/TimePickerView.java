/*
 * Shows one NumberPicker wheel per field enabled in type, each starting at the current time and
 * labelled with its suffix. Any wheel change first re-limits the day wheel to the chosen month,
 * then reports getDate() to the change listener; returnData sends the same date to the select
 * listener. A null slot in wheels means that field has no wheel, and updateDays and getDate then
 * fall back to defaults for it.
 */
package com.galdarix.haiqu.widget.timepicker.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.galdarix.haiqu.widget.roompicker.view.BasePickerView;
import com.galdarix.haiqu.widget.timepicker.listener.OnTimeSelectChangeListener;
import com.galdarix.haiqu.widget.timepicker.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for the fields chosen by type (year, month, day, hour, minute, second), starting at now.
 * Fields without a wheel count as the first day of the month and 0 for hour, minute and second.
 */
public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final String[] SUFFIX = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          boolean[] type) {
        super(context, 0, null, false, 0, 0);
        this.listener = listener;
        this.changeListener = changeListener;
        Calendar now = Calendar.getInstance();
        // Calendar months run 0 to 11, so one is added to match the 1 to 12 month wheel.
        int[] values = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        int[] min = {START_YEAR, 1, 1, 0, 0, 0};
        int[] max = {END_YEAR, 12, 31, 23, 59, 59};
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
                if (TimePickerView.this.changeListener != null) {
                    TimePickerView.this.changeListener.onTimeSelectChanged(getDate());
                }
            }
        };
        for (int i = 0; i < 6; i++) {
            // A null type, an array shorter than six or a false entry leaves that slot null; a
            // null type gives no wheels at all.
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker wheel = addWheel();
            wheels[i] = wheel;
            final String suffix = SUFFIX[i];
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Pads single digits and adds the field's suffix, so 7 on the month wheel
                    // shows as 07月.
                    return (value < 10 ? "0" + value : String.valueOf(value)) + suffix;
                }
            });
            // The range comes before the value because NumberPicker keeps its value inside the
            // current min and max.
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setValue(values[i]);
            wheel.setOnValueChangedListener(onChange);
        }
        updateDays();
    }

    /** Keeps the day wheel within the chosen month. */
    private void updateDays() {
        NumberPicker day = wheels[2];
        if (day == null) {
            return;
        }
        // The current year is read before clear() wipes the fields; without a month wheel January
        // is used, which gives 31.
        Calendar c = Calendar.getInstance();
        int year = value(0, c.get(Calendar.YEAR));
        c.clear();
        c.set(year, value(1, 1) - 1, 1);
        // setMaxValue also lowers a day above the new limit: 31 becomes 29 when a leap-year
        // February is chosen.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private int value(int field, int otherwise) {
        return wheels[field] == null ? otherwise : wheels[field].getValue();
    }

    private Date getDate() {
        Calendar c = Calendar.getInstance();
        int year = value(0, c.get(Calendar.YEAR));
        // With no year wheel the current month is the fallback, but with a year wheel and no month
        // wheel it is January: a lone year wheel at Y gives midnight of January 1 of Y.
        int month = value(1, wheels[0] == null ? c.get(Calendar.MONTH) + 1 : 1);
        c.clear();
        c.set(year, month - 1, value(2, 1), value(3, 0), value(4, 0), value(5, 0));
        return c.getTime();
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(getDate(), getClickView());
        }
    }
}
