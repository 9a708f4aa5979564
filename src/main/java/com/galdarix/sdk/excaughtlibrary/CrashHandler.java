/* The maker's crash handler (its excaughtlibrary is not served here): records an uncaught exception in a
 * file under the app's files dir (crash/) and in the log, then hands it on to the handler that was set
 * before init(). Nothing is uploaded. */
package com.galdarix.sdk.excaughtlibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Must be built through Builder and installed with init(); until init() runs it handles nothing.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private final Context mContext;

    private final String mAppId;

    /**
     * Stays null when no handler was set before init(), and then a crash ends here after logging
     * and saving.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler(Builder builder) {
        // Keeps the application context when there is one, falling back to the given context when
        // getApplicationContext() returns null.
        mContext = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
        mAppId = builder.appid;
    }

    public void init() {
        // Read before replacing it, so the earlier handler is still reached afterwards.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // A failed save is only logged, so the earlier handler still runs.
        try {
            saveCrashInfo(thread, ex);
        } catch (Exception e) {
            Log.e(TAG, "crash not saved", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        Date now = new Date();
        File dir = new File(mContext.getFilesDir(), "crash");
        // When the folder cannot be made the crash is not written and no error is raised.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Milliseconds in the name keep two crashes in the same second apart; Locale.US keeps the
        // digits ASCII.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log");
        PrintWriter writer = new PrintWriter(new FileWriter(file));
        try {
            // A lookup failure here leaves an empty file; the finally still closes the writer and
            // the exception reaches the catch in uncaughtException.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            writer.println("appid=" + mAppId);
            writer.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            writer.println("versionName=" + info.versionName);
            writer.println("versionCode=" + info.versionCode);
            writer.println("model=" + Build.MODEL);
            writer.println("sdk=" + Build.VERSION.SDK_INT);
            writer.println("thread=" + thread.getName());
            ex.printStackTrace(writer);
        } finally {
            writer.close();
        }
    }

    public static class Builder {

        private final Context context;

        private String appid;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Optional; when unset the file reads appid=null.
         */
        public Builder appid(String appid) {
            this.appid = appid;
            return this;
        }

        public CrashHandler build() {
            return new CrashHandler(this);
        }
    }
}
