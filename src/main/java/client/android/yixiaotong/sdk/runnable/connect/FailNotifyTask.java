/*
 * Reports a failed connection, with the TimeOut stage involved, to the listener while the
 * connector is still connecting. disconnect runs in finally and clears connecting, so later
 * notices for this attempt are dropped.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

//Notify connection failed
class FailNotifyTask implements Runnable {
	final GattConnector owner;
	final BluetoothDevice device;
	final TimeOut timeOut;

	FailNotifyTask(GattConnector owner, BluetoothDevice device, TimeOut timeOut) {
		this.owner = owner;
		this.device = device;
		this.timeOut = timeOut;
	}

	@Override
	public void run() {
		try {
			if (owner.connecting && owner.listener != null) {
				owner.listener.onFail(device, timeOut);
			}
		} finally {
			owner.disconnect();
		}
	}
}
