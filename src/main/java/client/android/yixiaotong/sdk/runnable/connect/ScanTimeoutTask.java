/*
 * Ends a scan when its timer fires, but only if scanning is still on and neither a newer timer nor
 * stopScan has replaced its tag.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class ScanTimeoutTask implements Runnable {
	private TimeOut timeout;
	final BleScanner owner;

	public ScanTimeoutTask(BleScanner owner, TimeOut timeout) {
		this.owner = owner;
		this.timeout = timeout;
	}

	@Override
	public void run() {
		if (!owner.scanning) {
			return;
		}

		if (timeout == owner.timeout) {
			owner.notifyScanComplete();
		}
	}
}
