/*
 * Runs when a socket read times out. If the owner has started and has a read-setting listener, it
 * reports the failure to that listener. It then disconnects the owner in either case.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class TimeOutStatusTask implements Runnable {
    final SocketReadConnector owner;
    final BluetoothDevice device;
    final TimeOut timeOut;

    TimeOutStatusTask(SocketReadConnector owner, BluetoothDevice device, TimeOut timeOut) {
        this.owner = owner;
        this.device = device;
        this.timeOut = timeOut;
    }

    @Override
    public void run() {
        try {
            if (owner.started && owner.readSettingListener != null) {
                owner.readSettingListener.onFail(device, timeOut);
            }
        } finally {
            // This sits in finally, so the owner is disconnected even when the listener's onFail
            // throws.
            owner.disconnect();
        }
    }
}
