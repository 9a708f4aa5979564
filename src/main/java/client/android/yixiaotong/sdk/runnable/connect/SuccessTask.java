/*
 * Main-thread task that reports success, with the given flag, to the owner's open listener while
 * started. It then disconnects the owner in a finally block, so the disconnect runs even if the
 * listener throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class SuccessTask implements Runnable {

	final GattConnector2 owner;
	final BluetoothDevice device;
	final boolean success;
	
	SuccessTask(GattConnector2 owner, BluetoothDevice device, boolean success) {
		this.owner = owner;
		this.device = device;
		this.success = success;
	}

	@Override
	public void run() {
		try {
			if (owner.started && owner.openListener != null) {
				owner.openListener.onSuccess(device, success);
			}
		} finally {
			owner.disconnect();
		}
	}
	
}
