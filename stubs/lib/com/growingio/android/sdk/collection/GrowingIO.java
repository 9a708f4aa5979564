/* Stand-in for the GrowingIO analytics agent (com.growingio.android.sdk, a host, not served here): start
 * keeps the configuration; nothing is collected or sent. */
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.util.Log;

public class GrowingIO {

    private static Configuration configuration;

    public static void startWithConfiguration(Application application, Configuration configuration) {
        GrowingIO.configuration = configuration;
        Log.d("GrowingIO", "started (stand-in, nothing is sent), channel " + configuration.channel);
    }
}
