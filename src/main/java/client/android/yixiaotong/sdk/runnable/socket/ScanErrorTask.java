/*
 * Runnable that gives a Bluetooth error to the scanner's listener while scanning. It then calls
 * stopScan in finally, so an error report always ends the scan.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.utils.ClientException;

class ScanErrorTask implements Runnable {
    final BleScanner owner;
    final ClientException error;

    ScanErrorTask(BleScanner owner, ClientException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            if (owner.scanning && owner.scanListener != null) {
                owner.scanListener.onBluetoothException(error);
            }
        } finally {
            owner.stopScan();
        }
    }
}
