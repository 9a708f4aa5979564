/*
 * Runnable that hands one scan result to the scanner's listener. It does nothing when the scanner
 * is not scanning or has no listener, and it never ends the scan itself.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class DeviceFoundTask implements Runnable {
    final BleScanner owner;
    final BluetoothDevice device;

    DeviceFoundTask(BleScanner owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        // Results queued before stopScan() are dropped.
        if (owner.scanning && owner.scanListener != null) {
            owner.scanListener.onScan(device);
        }
    }
}
