/*
 * Reports a successful rename to settingNameListener while the connector is still connecting, then
 * disconnects it in finally, so the connection is released whether or not the listener call
 * succeeds.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class NotifySuccessRunnable implements Runnable {

    final SettingNameConnector session;
    final BluetoothDevice device;

    NotifySuccessRunnable(SettingNameConnector session, BluetoothDevice device) {
        this.session = session;
        this.device = device;
    }

    @Override
    public void run() {
        try {
            if (!session.connecting) {
                return;
            }
            if (session.settingNameListener != null) {
                session.settingNameListener.onSuccess(device);
            }
        } finally {
            session.disconnect();
        }
    }

}
