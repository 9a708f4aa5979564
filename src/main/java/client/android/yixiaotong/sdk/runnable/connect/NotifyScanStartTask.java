/*
 * Signals the start of a scan to the listener if scanning is still on when the task runs.
 */
package client.android.yixiaotong.sdk.runnable.connect;

class NotifyScanStartTask implements Runnable {
	final BleScanner owner;

	NotifyScanStartTask(BleScanner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.scanning && owner.listener != null) {
			owner.listener.onStart();
		}

	}

}
