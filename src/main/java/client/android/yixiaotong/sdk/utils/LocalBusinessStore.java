/*
 * Stores one integer counter per token in the SDK's private SharedPreferences file. The key is
 * "offline_count_" plus the token, so token 42 uses "offline_count_42".
 */
package client.android.yixiaotong.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the offline openings in a row, per token, in the SDK's own preferences.
 */
public class LocalBusinessStore {

    private static final String PREFS = "yixiaotong_sdk";

    private LocalBusinessStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getOfflineCount(Context context, long token) {
        // A token that has never been saved reads as 0.
        return prefs(context).getInt("offline_count_" + token, 0);
    }

    public static void saveOfflineCount(Context context, long token, int count) {
        // apply writes to disk in the background, but getOfflineCount sees the new value at once.
        prefs(context).edit().putInt("offline_count_" + token, count).apply();
    }
}
