/*
 * Fails the connector's run for its timeout stage after the scheduled delay, unless the connector
 * has stopped connecting or a newer stage has replaced session.timeOut. It marks the device as
 * timed out before reporting.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class SessionTimeoutRunnable implements Runnable {

    final SettingNameConnector session;
    private TimeOut timeOut;

    public SessionTimeoutRunnable(SettingNameConnector session, TimeOut timeOut) {
        this.session = session;
        this.timeOut = timeOut;
    }

    @Override
    public void run() {
        if (!session.connecting) {
            return;
        }
        if (timeOut != session.timeOut) {
            return;
        }
        session.device.isTimeout = true;
        session.notifyFail(session.device, timeOut);
    }

}
