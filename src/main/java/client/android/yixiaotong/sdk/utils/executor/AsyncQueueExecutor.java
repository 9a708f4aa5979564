/*
 * A lazily created singleton that wraps a single-thread executor, so tasks run off the caller's
 * thread and one at a time.
 */
package client.android.yixiaotong.sdk.utils.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread that runs tasks in the order they were given.
 */
public class AsyncQueueExecutor {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final AsyncQueueExecutor INSTANCE = new AsyncQueueExecutor();
    }

    public static AsyncQueueExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    private AsyncQueueExecutor() {
    }

    public void execute(Runnable runnable) {
        queue.execute(runnable);
    }
}
