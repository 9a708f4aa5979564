/*
 * Appends one log text followed by a blank line to the scanner's log view, and does nothing if no
 * view is set when the task runs.
 */
package client.android.yixiaotong.sdk.runnable.connect;

class AppendScanLogTask implements Runnable {
	final BleScanner owner;
	final String text;

	AppendScanLogTask(BleScanner owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		if (owner.logView == null) {
			return;
		}

		owner.logView.append(text);
		owner.logView.append("\n\n");
	}
}
