/*
 * Runnable that tells the name setter's listener that work on a device has begun. It is skipped
 * when the setter is no longer running or has no listener.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class NameConnectTask implements Runnable {
    final DeviceNameSetter owner;
    final BluetoothDevice device;

    NameConnectTask(DeviceNameSetter owner, BluetoothDevice device) {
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
