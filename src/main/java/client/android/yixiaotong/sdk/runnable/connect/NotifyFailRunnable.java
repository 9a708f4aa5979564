/*
 * Reports a failed rename to settingNameListener, passing the timeout stage that caused it, or
 * null when the device's reply reported failure. It then disconnects the connector in finally,
 * even when the connector had already stopped or the listener throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class NotifyFailRunnable implements Runnable {

    final SettingNameConnector session;
    final BluetoothDevice device;
    final TimeOut timeOut;

    NotifyFailRunnable(SettingNameConnector session, BluetoothDevice device, TimeOut timeOut) {
        this.session = session;
        this.device = device;
        this.timeOut = timeOut;
    }

    @Override
    public void run() {
        try {
            if (!session.connecting) {
                return;
            }
            if (session.settingNameListener != null) {
                session.settingNameListener.onFail(device, timeOut);
            }
        } finally {
            session.disconnect();
        }
    }

}
