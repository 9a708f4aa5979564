/* Stand-in for the JPush push client (cn.jpush.android.api, a host, not served here): keeps the alias and
 * tags the app registers and logs them; it opens no connection, so no push arrives through it. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPush";

    private static boolean debugMode;

    private static String alias;

    private static Set<String> tags = new HashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init (stand-in, no connection)");
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        if (debugMode) {
            Log.d(TAG, "setAlias " + sequence + ": " + alias);
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        JPushInterface.alias = null;
        if (debugMode) {
            Log.d(TAG, "deleteAlias " + sequence);
        }
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new HashSet<>(tags);
        if (debugMode) {
            Log.d(TAG, "setTags " + sequence + ": " + tags);
        }
    }
}
