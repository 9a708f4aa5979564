/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): runs work on the main thread. */
package com.uzmap.pkg.loader.util;

import android.os.Handler;
import android.os.Looper;

public class UiThread {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
