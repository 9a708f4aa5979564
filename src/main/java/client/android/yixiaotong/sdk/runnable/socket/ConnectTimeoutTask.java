/*
 * Delayed timeout check: while the owner is started and this task's TimeOut is still the owner's
 * current one (same reference), it flags the device as timed out and reports it.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class ConnectTimeoutTask implements Runnable {
    final SocketReadConnector owner;
    private TimeOut timeout;

    public ConnectTimeoutTask(SocketReadConnector owner, TimeOut timeout) {
        this.owner = owner;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        if (!owner.started) {
            return;
        }

        if (timeout == owner.currentTimeOut) {
            owner.device.isTimeout = true;
            owner.notifyTimeOutStatus(owner.device, timeout);
        }
    }
}
