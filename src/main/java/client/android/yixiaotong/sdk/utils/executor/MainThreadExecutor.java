/*
 * A lazily created singleton that wraps a Handler on the main looper. execute runs a task on the
 * UI thread after any pending messages; executeDelayed waits at least the given milliseconds
 * first.
 */
package client.android.yixiaotong.sdk.utils.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, at once or after a delay.
 */
public class MainThreadExecutor {

    private static class InstanceHolder {
        private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    }

    public static MainThreadExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The handler uses the main looper rather than the caller's, so posts from any thread run on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
