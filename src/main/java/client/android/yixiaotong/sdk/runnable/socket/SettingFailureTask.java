/*
 * Runnable that reports a failed setting attempt, with the device and its timeout stage, to the
 * setting connector's listener if the connector is still running. stopSetting runs in finally, so
 * every failure report ends the run.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class SettingFailureTask implements Runnable {
    final DeviceSettingConnector owner;
    final BluetoothDevice device;
    final TimeOut timeout;

    SettingFailureTask(DeviceSettingConnector owner, BluetoothDevice device, TimeOut timeout) {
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
