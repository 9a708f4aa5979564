/*
 * Appends one log entry, followed by a blank line, to the connector's text view, and does nothing
 * when no view is set.
 */
package client.android.yixiaotong.sdk.runnable.connect;

class AppendLogRunnable implements Runnable {

    final SettingNameConnector session;
    final String text;

    AppendLogRunnable(SettingNameConnector session, String text) {
        this.session = session;
        this.text = text;
    }

    @Override
    public void run() {
        if (session.logView == null) {
            return;
        }
        session.logView.append(text);
        session.logView.append("\n\n");
    }

}
