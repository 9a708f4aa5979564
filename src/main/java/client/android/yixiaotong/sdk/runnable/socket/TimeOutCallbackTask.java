/*
 * Delayed check for one stage of a close connector. If it fires while the owner is started and its
 * stage is still current, it marks the device timed out. It then either runs its callback or posts
 * a failure with the stage and no message.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class TimeOutCallbackTask implements Runnable {
    final SocketCloseConnector owner;
    private final TimeOut timeOut;
    /**
     * Null when the object is built with the two-argument constructor.
     */
    private Runnable callback;

    TimeOutCallbackTask(SocketCloseConnector owner, TimeOut timeOut) {
        this.owner = owner;
        this.timeOut = timeOut;
    }

    TimeOutCallbackTask(SocketCloseConnector owner, TimeOut timeOut, Runnable callback) {
        this.owner = owner;
        this.timeOut = timeOut;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!owner.started) {
            return;
        }
        // Only the stage still current fires; a callback replaces the failure report.
        if (timeOut != owner.currentTimeOut) {
            return;
        }
        // Marked before the callback, so that SocketCloseListener ignores any data that arrives
        // afterward.
        owner.device.isTimeout = true;
        if (callback != null) {
            callback.run();
            return;
        }
        owner.postStatus(owner.device, timeOut, null);
    }
}
