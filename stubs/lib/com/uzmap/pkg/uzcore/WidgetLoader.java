/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the engine's loader of widgets (its own
 * web apps). No widget runs here: opening and reloading are only logged, and no start info is kept. */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.util.Log;

public class WidgetLoader {

    private static final String TAG = "WidgetLoader";

    private final Activity activity;

    private WidgetLoader(Activity activity) {
        this.activity = activity;
    }

    public static WidgetLoader get(Activity activity) {
        return new WidgetLoader(activity);
    }

    public void openWidget(String openKey) {
        Log.d(TAG, "no widget to open (stand-in) in " + activity.getClass().getSimpleName());
    }

    public boolean shouldSaveStartInfo() {
        return false;
    }

    public void reload(String url) {
        Log.d(TAG, "no widget to reload (stand-in)");
    }
}
