/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the screen's size and the status bar's
 * height, read from the system resources. */
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DeviceInfo {

    private static DeviceInfo instance;

    public final int statusBarHeight;

    public final int screenWidth;

    public final int screenHeight;

    private DeviceInfo() {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static synchronized DeviceInfo get() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }
}
