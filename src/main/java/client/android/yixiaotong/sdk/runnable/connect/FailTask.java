/*
 * Main-thread task that reports a failed attempt, with its timeout kind and message, to the
 * owner's open listener while the owner is started.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class FailTask implements Runnable {

	final GattConnector2 owner;
	final BluetoothDevice device;
	final TimeOut timeOut;
	final String text;
	
	FailTask(GattConnector2 owner, BluetoothDevice device, TimeOut timeOut, String text) {
		this.owner = owner;
		this.device = device;
		this.timeOut = timeOut;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			if (owner.started && owner.openListener != null) {
				owner.openListener.onFail(device, timeOut, text);
			}
		} finally {
			// The finally block disconnects the owner even when the listener throws, is absent or
			// is skipped.
			owner.disconnect();
		}
	}
	
}
