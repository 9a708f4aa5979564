/*
 * Tells the listener that a connection attempt has begun, and is posted to the main thread by
 * notifyStart. It is skipped if the connector is no longer connecting or has no listener.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

// Notify connection started
class ConnectStartTask implements Runnable {
	final GattConnector owner;
	final BluetoothDevice device;

	ConnectStartTask(GattConnector owner, BluetoothDevice device) {
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void run() {
		if (owner.connecting && owner.listener != null) {
			owner.listener.onStart(this.device);
		}
	}
}
