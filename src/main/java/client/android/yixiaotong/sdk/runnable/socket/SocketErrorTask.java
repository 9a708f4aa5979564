/*
 * Runnable that passes a Bluetooth error to the read connector's listener while the connector is
 * started. It then disconnects in finally, so the read session ends even if the listener throws.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.utils.ClientException;

class SocketErrorTask implements Runnable {
    final SocketReadConnector owner;
    final ClientException error;

    SocketErrorTask(SocketReadConnector owner, ClientException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            if (owner.started && owner.readSettingListener != null) {
                owner.readSettingListener.onBluetoothException(error);
            }
        } finally {
            owner.disconnect();
        }
    }
}
