/*
 * Tells the ReadSettingListener that a connection attempt has begun; unlike the outcome tasks it
 * does not disconnect, and it is skipped if disconnect ran first.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class NotifyStartTask implements Runnable {
	final ReadSettingConnector owner;
	final BluetoothDevice device;

	NotifyStartTask(ReadSettingConnector owner, BluetoothDevice device) {
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void run() {
		if (owner.connecting && owner.readSettingListener != null) {
			owner.readSettingListener.onStart(device);
		}
	}
}
