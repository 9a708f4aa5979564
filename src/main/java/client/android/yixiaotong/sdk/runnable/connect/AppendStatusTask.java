package client.android.yixiaotong.sdk.runnable.connect;

// Task: Append status text to the status view
class AppendStatusTask implements Runnable {
	final GattConnector owner;
	final String text;

	AppendStatusTask(GattConnector owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		// Posted to run later, so it checks the view again in case it was cleared. Each entry is
		// followed by a blank line.
		if (owner.logView == null) {
			return;
		}
		owner.logView.append(text);
		owner.logView.append("\n\n");
	}
}
