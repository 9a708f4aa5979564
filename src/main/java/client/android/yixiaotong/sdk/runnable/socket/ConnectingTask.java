/*
 * Runnable that reports the start of a close operation on one device to the close connector's
 * listener. It is skipped when the connector has stopped or has no listener.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class ConnectingTask implements Runnable {
    final SocketCloseConnector owner;
    final BluetoothDevice device;

    ConnectingTask(SocketCloseConnector owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        if (owner.started && owner.closeListener != null) {
            owner.closeListener.onStart(device);
        }
    }
}
