/*
 * Runnable that reports the start of a scan, but only while the scanner is scanning and has a
 * listener.
 */
package client.android.yixiaotong.sdk.runnable.socket;

class ScanStartedTask implements Runnable {
    final BleScanner owner;

    ScanStartedTask(BleScanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.scanning && owner.scanListener != null) {
            owner.scanListener.onStart();
        }
    }
}
