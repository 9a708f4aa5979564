/*
 * Reports success for the device to closeListener while the DeviceConnector is running. It then
 * stops the connector in finally, whether or not a listener is set.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

//Notify connection successful
class ScanSuccessTask implements Runnable {
	final DeviceConnector owner;
	final BluetoothDevice device;

	ScanSuccessTask(DeviceConnector owner, BluetoothDevice device) {
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void run() {
		try {
			if (owner.running && owner.closeListener != null) {
				owner.closeListener.onSuccess(device);
			}
		} finally {
			owner.stop();
		}
	}
}
