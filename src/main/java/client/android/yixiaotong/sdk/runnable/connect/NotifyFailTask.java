/*
 * Ends a session with failure: while still connecting it calls onFail with the device and the
 * timed-out phase, or with null when an unusable setting result arrived. It then disconnects in a
 * finally block, even if the listener throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class NotifyFailTask implements Runnable {
	final ReadSettingConnector owner;
	final BluetoothDevice device;
	final TimeOut timeout;

	NotifyFailTask(ReadSettingConnector owner, BluetoothDevice device, TimeOut timeout) {
		this.owner = owner;
		this.device = device;
		this.timeout = timeout;
	}

	@Override
	public void run() {
		try {
			if (owner.connecting && owner.readSettingListener != null) {
				owner.readSettingListener.onFail(device, timeout);
			}
		} finally {
			owner.disconnect();
		}
	}

}
