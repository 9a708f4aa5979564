/*
 * Appends the given text and then a blank line to the owning DeviceConnector's statusView, and
 * does nothing when no view is set.
 */
package client.android.yixiaotong.sdk.runnable.connect;

// Task: Append status text to the status view
class AppendLogTask3 implements Runnable {
	final DeviceConnector owner;
	final String text;

	AppendLogTask3(DeviceConnector owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		if (owner.statusView == null) {
			return;
		}
		owner.statusView.append(text);
		owner.statusView.append("\n\n");
	}
}
