/*
 * Runnable that reports a failure for a device to the close connector's listener, giving the stage
 * that timed out and a status message. Either may be null, since postStatus is called in this
 * package with a null stage or a null message. It disconnects in finally, which ends the session.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class StatusTask implements Runnable {
    final SocketCloseConnector owner;
    final BluetoothDevice device;
    final TimeOut timeOut;
    final String status;

    StatusTask(SocketCloseConnector owner, BluetoothDevice device, TimeOut timeOut, String status) {
        this.owner = owner;
        this.device = device;
        this.timeOut = timeOut;
        this.status = status;
    }

    @Override
    public void run() {
        try {
            if (owner.started && owner.closeListener != null) {
                owner.closeListener.onFail(device, timeOut, status);
            }
        } finally {
            owner.disconnect();
        }
    }
}
