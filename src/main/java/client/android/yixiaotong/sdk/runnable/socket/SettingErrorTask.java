/*
 * Runnable that reports a Bluetooth error to the setting connector's listener while the connector
 * is running. It then calls stopSetting in finally, so the setting run ends even if the listener
 * throws.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.utils.ClientException;

class SettingErrorTask implements Runnable {
    final DeviceSettingConnector owner;
    final ClientException error;

    SettingErrorTask(DeviceSettingConnector owner, ClientException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            if (owner.running && owner.listener != null) {
                owner.listener.onBluetoothException(error);
            }
        } finally {
            owner.stopSetting();
        }
    }
}
