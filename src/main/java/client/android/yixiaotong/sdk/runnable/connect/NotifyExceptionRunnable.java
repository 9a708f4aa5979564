/*
 * Passes an error to the connector's settingNameListener on the thread that runs it. The call is
 * skipped when the connector is no longer connecting, and the connector is disconnected in finally
 * either way.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.utils.ClientException;

class NotifyExceptionRunnable implements Runnable {

    final SettingNameConnector session;
    final ClientException exception;

    NotifyExceptionRunnable(SettingNameConnector session, ClientException exception) {
        this.session = session;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            if (!session.connecting) {
                return;
            }
            if (session.settingNameListener != null) {
                session.settingNameListener.onBluetoothException(exception);
            }
        } finally {
            session.disconnect();
        }
    }

}
