/*
 * Tells the scan listener that the scan finished while it is still scanning, and stops the scan
 * even if the listener throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

class NotifyScanCompleteTask implements Runnable {
	final BleScanner owner;

	NotifyScanCompleteTask(BleScanner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			if (owner.scanning && owner.listener != null) {
				owner.listener.onComplete();
			}
		} finally {
			owner.stopScan();
		}
	}
}
