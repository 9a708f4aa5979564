/*
 * Reports a failure, with the TimeOut stage and a message, to closeListener while the
 * DeviceConnector is running. stop always runs afterwards in finally, so the attempt ends even if
 * the listener throws or is missing.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

//Notify connection failed
class ScanFailTask implements Runnable {
	final DeviceConnector owner;
	final BluetoothDevice device;
	final TimeOut timeOut;
	final String text;

	ScanFailTask(DeviceConnector owner, BluetoothDevice device, TimeOut timeOut, String text) {
		this.owner = owner;
		this.device = device;
		this.timeOut = timeOut;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			if (owner.running && owner.closeListener != null) {
				owner.closeListener.onFail(device, timeOut, text);
			}
		} finally {
			owner.stop();
		}
	}
}
