/*
 * Delayed timeout check that acts only while the holder is running and still expects this timeout
 * type; it then marks the device timed out and reports a failure with no message.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class SocketTimeOutTask implements Runnable {

    final OpenSocketRunnable holder;

    private TimeOut timeOut;

    public SocketTimeOutTask(OpenSocketRunnable holder, TimeOut timeOut) {
        this.holder = holder;
        this.timeOut = timeOut;
    }

    @Override
    public void run() {
        if (!holder.running) {
            return;
        }
        if (holder.currentTimeOut != timeOut) {
            return;
        }
        holder.device.isTimeout = true;
        holder.notifyFailure(holder.device, timeOut, null);
    }

}
