/*
 * Hands the setting name that was read to the ReadSettingListener while still connecting, then
 * disconnects in a finally block, so one successful read ends the session even if the listener
 * throws.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class NotifySuccessTask implements Runnable {
	final ReadSettingConnector owner;
	final BluetoothDevice device;
	final String settingName;

	NotifySuccessTask(ReadSettingConnector owner, BluetoothDevice device, String settingName) {
		this.owner = owner;
		this.device = device;
		this.settingName = settingName;
	}

	@Override
	public void run() {
		try {
			if (owner.connecting && owner.readSettingListener != null) {
				owner.readSettingListener.onSuccess(device, settingName);
			}
		} finally {
			owner.disconnect();
		}
	}
}
