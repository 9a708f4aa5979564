/*
 * Runnable that gives a device and the message read from it to the read connector's listener while
 * the connector is started. It then disconnects the connector in finally, so the session ends even
 * if the listener throws.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class DeviceMessageTask implements Runnable {
    final SocketReadConnector owner;
    final BluetoothDevice device;
    final String message;

    DeviceMessageTask(SocketReadConnector owner, BluetoothDevice device, String message) {
        this.owner = owner;
        this.device = device;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if (owner.started && owner.readSettingListener != null) {
                owner.readSettingListener.onSuccess(device, message);
            }
        } finally {
            owner.disconnect();
        }
    }
}
