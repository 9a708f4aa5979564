/*
 * Runnable that reports success on a device to the name setter's listener if the setter is still
 * running. It then calls stopSetting in finally, so success also ends the run.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class NameSuccessTask implements Runnable {
    final DeviceNameSetter owner;
    final BluetoothDevice device;

    NameSuccessTask(DeviceNameSetter owner, BluetoothDevice device) {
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
            owner.stopSetting();
        }
    }
}
