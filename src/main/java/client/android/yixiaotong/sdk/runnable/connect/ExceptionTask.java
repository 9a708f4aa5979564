/*
 * Main-thread task that passes a Bluetooth exception to the owner's open listener while the owner
 * is started, then disconnects the owner even if the listener throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.utils.ClientException;

class ExceptionTask implements Runnable {

	final GattConnector2 owner;
	final ClientException exception;
	
	ExceptionTask(GattConnector2 owner, ClientException exception) {
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public void run() {
		try {
			if (owner.started && owner.openListener != null) {
				owner.openListener.onBluetoothException(exception);
			}
		} finally {
			owner.disconnect();
		}
	}
	
}
