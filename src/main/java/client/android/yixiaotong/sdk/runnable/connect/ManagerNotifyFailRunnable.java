/*
 * Reports a failed run to the listener, passing the timeout stage that caused it, or null when a
 * device reply reported failure. It always stops the manager afterwards in finally, even if the
 * listener throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class ManagerNotifyFailRunnable implements Runnable {

    final DeviceSettingManager manager;
    final BluetoothDevice device;
    final TimeOut timeOut;

    ManagerNotifyFailRunnable(DeviceSettingManager manager, BluetoothDevice device, TimeOut timeOut) {
        this.manager = manager;
        this.device = device;
        this.timeOut = timeOut;
    }

    @Override
    public void run() {
        try {
            if (!manager.running) {
                return;
            }
            if (manager.listener != null) {
                manager.listener.onFail(device, timeOut);
            }
        } finally {
            manager.stop();
        }
    }

}
