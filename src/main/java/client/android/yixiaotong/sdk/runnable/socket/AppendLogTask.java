/*
 * Appends one message and a blank line to the read connector's status view, skipping it if the
 * view was cleared after posting.
 */
package client.android.yixiaotong.sdk.runnable.socket;

class AppendLogTask implements Runnable {

    final SocketReadConnector connector;

    final String message;

    AppendLogTask(SocketReadConnector connector, String message) {
        this.connector = connector;
        this.message = message;
    }

    public void run() {
        if (connector.statusView == null) {
            return;
        }
        connector.statusView.append(message);
        connector.statusView.append("\n\n");
    }

}
