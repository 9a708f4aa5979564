/*
 * Appends a message and a blank line to the owner's status text view, or does nothing when no view
 * is set.
 */
package client.android.yixiaotong.sdk.runnable.connect;

class AppendLogTask implements Runnable {

	final GattConnector2 owner;
	final String text;
	
	AppendLogTask(GattConnector2 owner, String text) {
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
