/*
 * Reports a Bluetooth exception to the DeviceConnector's closeListener while the connector is
 * running, then stops the connector in finally, so the flow ends even if the listener throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.utils.ClientException;

//Notify Bluetooth exception
class ScanExceptionTask implements Runnable {
	final DeviceConnector owner;
	final ClientException exception;

	ScanExceptionTask(DeviceConnector owner, ClientException exception) {
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public void run() {
		try {
			if (owner.running && owner.closeListener != null) {
				owner.closeListener.onBluetoothException(exception);
			}
		} finally {
			owner.stop();
		}
	}
}
