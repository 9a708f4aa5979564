/*
 * Delayed timeout check for DeviceNameSetter. It acts only while the setter is running and its
 * TimeOut is the same reference as currentTimeout, then flags the device and reports.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class NameTimeoutTask implements Runnable {
    final DeviceNameSetter owner;
    private TimeOut timeout;

    public NameTimeoutTask(DeviceNameSetter owner, TimeOut timeout) {
        this.owner = owner;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        if (!owner.running) {
            return;
        }

        if (timeout == owner.currentTimeout) {
            owner.device.isTimeout = true;
            owner.handleTimeout(owner.device, timeout);
        }
    }
}
