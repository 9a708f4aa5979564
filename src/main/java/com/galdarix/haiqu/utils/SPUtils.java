/*
 * Typed reads and writes on one private, app-wide SharedPreferences file.
 */
package com.galdarix.haiqu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdarix.haiqu.base.HotWaterApp;

/**
 * The app's settings: the SharedPreferences file "spUtils" of the application, the same store that
 * blankj's SPUtils.getInstance() reads and writes.
 */
public class SPUtils {

    private static final String NAME = "spUtils";

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        // A new wrapper is built on each call, but Android hands back the same SharedPreferences
        // object for the same name, so every wrapper shares one store. HotWaterApp.getAppContext()
        // must already be available.
        return new SPUtils(HotWaterApp.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a put sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "", so a missing value and a stored empty string look the same.
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
