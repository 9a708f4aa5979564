/*
 * Delayed timeout check for DeviceSettingConnector. It acts only while the connector runs and its
 * TimeOut is the same reference as currentTimeout, then flags the device and reports the failure.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class SettingTimeoutTask implements Runnable {
    final DeviceSettingConnector owner;
    private TimeOut timeout;

    public SettingTimeoutTask(DeviceSettingConnector owner, TimeOut timeout) {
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
