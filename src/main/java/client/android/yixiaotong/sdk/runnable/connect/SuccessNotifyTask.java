/*
 * Delivers the device and result text to the listener's onSuccess while the connector is still
 * connecting. disconnect runs in finally, closing the GATT link and clearing connecting so that
 * later notices are dropped.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

// Notify connection successful
class SuccessNotifyTask implements Runnable {
	final GattConnector owner;
	final BluetoothDevice device;
	final String text;

	SuccessNotifyTask(GattConnector owner, BluetoothDevice device, String text) {
		this.owner = owner;
		this.device = device;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			if (owner.connecting && owner.listener != null) {
				owner.listener.onSuccess(device, text);
			}
		} finally {
			owner.disconnect();
		}
	}
}
