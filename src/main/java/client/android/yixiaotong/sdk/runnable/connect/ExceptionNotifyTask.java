/*
 * Reports a Bluetooth exception to the listener while the connector is still connecting, then
 * disconnects in finally. The attempt therefore ends even when the listener throws or is missing.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.utils.ClientException;

//Notify Bluetooth exception
class ExceptionNotifyTask implements Runnable {
	final GattConnector owner;
	final ClientException exception;

	ExceptionNotifyTask(GattConnector owner, ClientException exception) {
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public void run() {
		try {
			if (owner.connecting && owner.listener != null) {
				owner.listener.onBluetoothException(exception);
			}
		} finally {
			owner.disconnect();
		}
	}
}
