/* Replacement for the blankj utilcode library (served only for androidx here): the device's IMEI through
 * TelephonyManager; "" when it can't be read (no telephony, no permission, or before Utils.init). */
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        Application app = Utils.getApp();
        if (app == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        try {
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            // READ_PHONE_STATE not granted, or (Android 10+) not a privileged app
            return "";
        }
    }
}
