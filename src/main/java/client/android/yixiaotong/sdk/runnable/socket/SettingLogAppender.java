/*
 * Appends a log entry and a blank line to the connector's log view. Null is rechecked at run time,
 * because setLogView can clear the view after posting.
 */
package client.android.yixiaotong.sdk.runnable.socket;

class SettingLogAppender implements Runnable {
    final DeviceSettingConnector owner;
    final String text;

    SettingLogAppender(DeviceSettingConnector owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        if (owner.logView == null)
            return;
        owner.logView.append(text);
        owner.logView.append("\n\n");
    }
}
