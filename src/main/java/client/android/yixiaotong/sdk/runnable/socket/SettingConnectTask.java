/*
 * Runnable that tells the setting connector's listener that work on a device has begun. It does
 * nothing once the connector has stopped running or has no listener.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class SettingConnectTask implements Runnable {
    final DeviceSettingConnector owner;
    final BluetoothDevice device;

    SettingConnectTask(DeviceSettingConnector owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        if (owner.running && owner.listener != null) {
            owner.listener.onStart(device);
        }
    }
}
