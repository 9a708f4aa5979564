/*
 * Appends a log entry and a blank line to the owner's statusView, and does nothing if that view is
 * null when the task runs.
 */
package client.android.yixiaotong.sdk.runnable.socket;

class ReadLogAppender implements Runnable {
    final SocketCloseConnector owner;
    final String text;

    ReadLogAppender(SocketCloseConnector owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        if (owner.statusView == null)
            return;
        owner.statusView.append(text);
        owner.statusView.append("\n\n");
    }
}
