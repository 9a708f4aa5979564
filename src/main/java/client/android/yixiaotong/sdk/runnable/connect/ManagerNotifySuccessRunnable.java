/*
 * Reports a successful setting write to the listener, then stops the manager in finally, which
 * closes the GATT connection. The listener is skipped if the run has already ended.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class ManagerNotifySuccessRunnable implements Runnable {

    final DeviceSettingManager manager;
    final BluetoothDevice device;

    ManagerNotifySuccessRunnable(DeviceSettingManager manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void run() {
        try {
            if (!manager.running) {
                return;
            }
            if (manager.listener != null) {
                manager.listener.onSuccess(device);
            }
        } finally {
            manager.stop();
        }
    }

}
