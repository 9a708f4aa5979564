/*
 * Runnable that passes a Bluetooth error to the close connector's listener while the connector is
 * started. It then disconnects the connector in finally, so reporting an error always ends the
 * session.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.utils.ClientException;

class ErrorTask implements Runnable {
    final SocketCloseConnector owner;
    final ClientException error;

    ErrorTask(SocketCloseConnector owner, ClientException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            if (owner.started && owner.closeListener != null) {
                owner.closeListener.onBluetoothException(error);
            }
        } finally {
            owner.disconnect();
        }
    }
}
