/*
 * Adapts BleSocket callbacks for BleScanner: each found client becomes a BluetoothDevice passed to
 * notifyDeviceFound, and the end of the scan goes to notifyScanFinished. Connection and data
 * callbacks do nothing here.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.text.TextUtils;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.socket.BleClient;
import client.android.yixiaotong.sdk.bluetooth.socket.BleSocketListener;

class ScanSocketListener implements BleSocketListener {
    final BleScanner owner;

    ScanSocketListener(BleScanner owner) {
        this.owner = owner;
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnecting() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onScanFinished() {
        owner.notifyScanFinished();
    }

    @Override
    public void onClientConnecting(BleClient subject) {

    }

    @Override
    public void onClientConnected(BleClient subject) {

    }

    @Override
    public void onClientDisconnected(BleClient subject) {

    }

    @Override
    public void onClientFound(BleClient subject) {
        // Clients with no address are skipped, so every reported device carries a non-empty
        // address.
        if (subject == null || TextUtils.isEmpty(subject.getAddress())) {
            return;
        }
        BluetoothDevice device = new BluetoothDevice(subject.getName(), subject.getAddress());
        owner.notifyDeviceFound(device);
    }

    @Override
    public void onDataReceived(byte[] snValue) {
    }

}
