/*
 * Reports a successful setting of the device to the owner's listener, but only while the owner is
 * running and has a listener, then ends the owner's setting either way.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class SettingSuccessTask implements Runnable {
    final DeviceSettingConnector owner;
    final BluetoothDevice device;

    SettingSuccessTask(DeviceSettingConnector owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        try {
            if (owner.running && owner.listener != null) {
                owner.listener.onSuccess(device);
            }
        } finally {
            // Placed in finally so the setting ends even when onSuccess throws.
            owner.stopSetting();
        }
    }
}
