package com.galdarix.haiqu.widget.roompicker.listener;

import android.view.View;

/**
 * The chosen index of each column (0 for missing columns) and the view given to show(View), if any.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
