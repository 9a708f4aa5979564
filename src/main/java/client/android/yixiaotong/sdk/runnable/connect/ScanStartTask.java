/*
 * Tells the DeviceConnector's closeListener that work on a device has started. It does so only
 * while the connector is running and a listener is set, and it stops nothing.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

// Notify connection started
class ScanStartTask implements Runnable {
	final DeviceConnector owner;
	final BluetoothDevice device;

	ScanStartTask(DeviceConnector owner, BluetoothDevice device) {
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void run() {
		if (owner.running && owner.closeListener != null) {
			owner.closeListener.onStart(this.device);
		}
	}
}
