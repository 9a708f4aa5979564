package com.galdarix.haiqu.widget.timepicker.builder;

import android.content.Context;

import com.galdarix.haiqu.widget.timepicker.listener.OnTimeSelectChangeListener;
import com.galdarix.haiqu.widget.timepicker.listener.OnTimeSelectListener;
import com.galdarix.haiqu.widget.timepicker.view.TimePickerView;

/**
 * Builds a TimePickerView; by default it shows year, month and day.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private OnTimeSelectChangeListener changeListener;
    private boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * @param type which of year, month, day, hour, minute, second get a wheel
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, changeListener, type);
    }
}
