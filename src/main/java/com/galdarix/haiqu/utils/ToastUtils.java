/*
 * Shows short toasts through the application context, so that no Activity is held. Calls from
 * other threads are posted to the main looper.
 */
package com.galdarix.haiqu.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galdarix.haiqu.base.HotWaterApp;

/**
 * Short toasts from any thread.
 */
public class ToastUtils {

    /**
     * The Handler is bound to the main looper, so posted toasts are built and shown on the UI
     * thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(final String msg) {
        // On the main thread the toast is shown directly, with no posting delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(HotWaterApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HotWaterApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
