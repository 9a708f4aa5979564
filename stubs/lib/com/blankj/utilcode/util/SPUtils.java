/* Replacement for the blankj utilcode library (served only for androidx here): the settings store, the
 * SharedPreferences file "spUtils" of the Application given to Utils.init (the same file as the app's utils.SPUtils). */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private static final String NAME = "spUtils";

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    /** The stored string, or "" when there is none. */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
