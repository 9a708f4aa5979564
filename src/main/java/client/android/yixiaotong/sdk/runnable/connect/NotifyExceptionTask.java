/*
 * Reports a Bluetooth exception to the ReadSettingListener while the connector is still
 * connecting, then always disconnects, because the finally block runs even if the listener throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.utils.ClientException;

class NotifyExceptionTask implements Runnable {
	final ReadSettingConnector owner;
	final ClientException exception;

	NotifyExceptionTask(ReadSettingConnector owner, ClientException exception) {
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public void run() {
		try {
			if (owner.connecting && owner.readSettingListener != null) {
				owner.readSettingListener.onBluetoothException(exception);
			}
		} finally {
			owner.disconnect();
		}
	}
}
