/*
 * Fires after the scheduled delay and fails the run for its stage, but only while the run is still
 * active and no later stage has replaced manager.timeOut.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class ManagerTimeoutRunnable implements Runnable {
    final DeviceSettingManager manager;
    private TimeOut timeOut;

    public ManagerTimeoutRunnable(DeviceSettingManager manager, TimeOut timeOut) {
        this.manager = manager;
        this.timeOut = timeOut;
    }

    @Override
    public void run() {
        if (!manager.running) { //判断是否运行
            return;
        }
        if (timeOut != manager.timeOut) {
            return;
        }
        // Marks the device so GATT callbacks still in flight ignore it.
        manager.device.isTimeout = true;
        manager.notifyFail(manager.device, timeOut);
    }
}
