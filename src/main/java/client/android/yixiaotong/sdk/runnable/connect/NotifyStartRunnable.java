/*
 * Tells settingNameListener that a rename run has begun, but only while the connector is still
 * connecting. Unlike the other notify runnables, it does not disconnect.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class NotifyStartRunnable implements Runnable {

    final SettingNameConnector session;
    final BluetoothDevice device;

    NotifyStartRunnable(SettingNameConnector session, BluetoothDevice device) {
        this.session = session;
        this.device = device;
    }

    @Override
    public void run() {
        if (!session.connecting) {
            return;
        }
        if (session.settingNameListener != null) {
            session.settingNameListener.onStart(device);
        }
    }

}
