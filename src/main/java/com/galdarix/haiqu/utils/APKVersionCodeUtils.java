package com.galdarix.haiqu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name from the package manager ("" when the manifest names none).
 */
public class APKVersionCodeUtils {

    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
