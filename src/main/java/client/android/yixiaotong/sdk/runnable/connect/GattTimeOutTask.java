/*
 * Delayed check that acts only while the connector is still connecting and its currentTimeOut
 * still equals this task's type; it then marks the device timed out and reports the failure.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class GattTimeOutTask implements Runnable {

    final GattConnector holder;
    private TimeOut timeOut;

    public GattTimeOutTask(GattConnector holder, TimeOut timeOut) {
        this.holder = holder;
        this.timeOut = timeOut;
    }

    public void run() {
        if (!holder.connecting) {
            return;
        }
        if (holder.currentTimeOut != timeOut) {
            return;
        }
        holder.device.isTimeout = true;
        holder.notifyFail(holder.device, timeOut);
    }
}
