/*
 * Reads the display width in pixels from the context's current display metrics, so the value
 * follows rotation.
 */
package com.galdarix.haiqu.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class BaseTools {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
