/*
 * Runnable that reports a finished close operation to the close connector's listener if the
 * connector is still started. It always disconnects in finally, even when the listener is skipped
 * or throws.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class DeviceReadyTask implements Runnable {
    final SocketCloseConnector owner;
    final BluetoothDevice device;

    DeviceReadyTask(SocketCloseConnector owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        try {
            if (owner.started && owner.closeListener != null) {
                owner.closeListener.onSuccess(device);
            }
        } finally {
            owner.disconnect();
        }
    }
}
