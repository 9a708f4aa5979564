/*
 * Runnable that tells the read connector's listener that reading a device has begun. It is skipped
 * when the connector has stopped or has no listener, and it never disconnects.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class SocketConnectingTask implements Runnable {
    final SocketReadConnector owner;
    final BluetoothDevice device;

    SocketConnectingTask(SocketReadConnector owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        if (owner.started && owner.readSettingListener != null) {
            owner.readSettingListener.onStart(device);
        }
    }
}
