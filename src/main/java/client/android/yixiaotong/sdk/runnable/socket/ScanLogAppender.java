/*
 * Appends a log entry and a blank line to the scanner's log view. Null is rechecked at run time,
 * because setLogView can clear the view meanwhile.
 */
package client.android.yixiaotong.sdk.runnable.socket;

class ScanLogAppender implements Runnable {
    final BleScanner owner;
    final String text;

    ScanLogAppender(BleScanner owner, String text) {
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
