/*
 * Appends one log entry and a blank line to the manager's text view on the thread that runs it,
 * skipping the append when the view is null.
 */
package client.android.yixiaotong.sdk.runnable.connect;

class ManagerAppendLogRunnable implements Runnable {

    final String text;
    final DeviceSettingManager manager;

    ManagerAppendLogRunnable(DeviceSettingManager manager, String text) {
        this.manager = manager;
        this.text = text;
    }

    @Override
    public void run() {
        if (manager.logView == null) {
            return;
        }
        manager.logView.append(text);
        manager.logView.append("\n\n");
    }

}
