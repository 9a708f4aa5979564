/*
 * Appends a log entry and a blank line to the setter's log view. Null is rechecked at run time,
 * because setLogView can clear the view in the meantime.
 */
package client.android.yixiaotong.sdk.runnable.socket;

class NameLogAppender implements Runnable {
    final DeviceNameSetter owner;
    final String text;

    NameLogAppender(DeviceNameSetter owner, String text) {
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
