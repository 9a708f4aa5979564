/*
 * Runnable that reports scan completion to the listener while scanning is active, then stops the
 * scan in finally.
 */
package client.android.yixiaotong.sdk.runnable.socket;

class ScanFinishedTask implements Runnable {
    final BleScanner owner;

    ScanFinishedTask(BleScanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.scanning && owner.scanListener != null) {
                owner.scanListener.onComplete();
            }
        } finally {
            owner.stopScan();
        }
    }
}
