/*
 * Reports a scan error to the listener while the scanner is still scanning, then stops the scan in
 * a finally block, so the adapter scan ends even if the listener throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.utils.ClientException;

class NotifyScanExceptionTask implements Runnable {
	final BleScanner owner;
	final ClientException exception;

	NotifyScanExceptionTask(BleScanner owner, ClientException exception) {
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public void run() {
		try {
			if (owner.scanning && owner.listener != null) {
				owner.listener.onBluetoothException(exception);
			}
		} finally {
			owner.stopScan();
		}
	}
}
