/*
 * Main-thread task that tells the owner's open listener an attempt on the device has started,
 * provided the owner is started and a listener is set.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class StartTask implements Runnable {

	final GattConnector2 owner;
	final BluetoothDevice device;
	
	StartTask(GattConnector2 owner, BluetoothDevice device) {
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void run() {
		if (owner.started && owner.openListener != null) {
			owner.openListener.onStart(device);
		}
	}
	
}
