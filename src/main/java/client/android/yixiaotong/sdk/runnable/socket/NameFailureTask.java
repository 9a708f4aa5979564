/*
 * Runnable that reports a failed attempt on a device to the name setter's listener while the
 * setter is running, along with the timeout stage the attempt was in. stopSetting runs in finally,
 * so every failure report ends the setting run.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class NameFailureTask implements Runnable {
    final DeviceNameSetter owner;
    final BluetoothDevice device;
    final TimeOut timeout;

    NameFailureTask(DeviceNameSetter owner, BluetoothDevice device, TimeOut timeout) {
        this.owner = owner;
        this.device = device;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        try {
            if (owner.running && owner.listener != null) {
                owner.listener.onFail(device, timeout);
            }
        } finally {
            owner.stopSetting();
        }
    }
}
