/*
 * Tells the listener that a run has begun, skipping the call once the run has stopped. Unlike the
 * other notify runnables, it leaves the manager running.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class ManagerNotifyStartRunnable implements Runnable {

    final DeviceSettingManager manager;
    final BluetoothDevice device;

    ManagerNotifyStartRunnable(DeviceSettingManager manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void run() {
        if (!manager.running) {
            return;
        }
        if (manager.listener != null) {
            manager.listener.onStart(device);
        }
    }

}
