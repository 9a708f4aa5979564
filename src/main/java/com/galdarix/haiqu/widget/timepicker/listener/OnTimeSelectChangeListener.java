package com.galdarix.haiqu.widget.timepicker.listener;

import java.util.Date;

/**
 * Called each time a wheel of the time picker turns.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
