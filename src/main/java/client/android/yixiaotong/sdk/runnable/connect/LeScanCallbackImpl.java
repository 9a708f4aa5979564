/*
 * Wraps each platform scan hit in the SDK's BluetoothDevice, built from name and address, and
 * passes it to BleScanner.notifyScanResult; the RSSI and scan record are not used.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {
	final BleScanner owner;

	LeScanCallbackImpl(BleScanner owner) {
		this.owner = owner;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (device == null) {
			return;
		}

		// Hits without an address are dropped; there is no de-duplication, so a device is reported
		// once per callback.
		if (TextUtils.isEmpty(device.getAddress())) {
			return;
		}

		client.android.yixiaotong.sdk.bluetooth.BluetoothDevice d = new client.android.yixiaotong.sdk.bluetooth.BluetoothDevice(device.getName(), device.getAddress());
		owner.notifyScanResult(d);

	}
}
