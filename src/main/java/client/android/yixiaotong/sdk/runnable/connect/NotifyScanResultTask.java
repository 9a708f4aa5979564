/*
 * Delivers one found device to the scan listener; scanning is checked when the task runs, not when
 * it is posted, so results after stopScan are dropped.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;

class NotifyScanResultTask implements Runnable {
	final BleScanner owner;
	final BluetoothDevice device;

	NotifyScanResultTask(BleScanner owner, BluetoothDevice device) {
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void run() {
		if (owner.scanning && owner.listener != null) {
			owner.listener.onScan(device);
		}
	}
}
