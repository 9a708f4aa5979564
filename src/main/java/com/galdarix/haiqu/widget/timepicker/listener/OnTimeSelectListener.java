package com.galdarix.haiqu.widget.timepicker.listener;

import android.view.View;

import java.util.Date;

/**
 * The confirmed date and the view given to show(View), if any.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
