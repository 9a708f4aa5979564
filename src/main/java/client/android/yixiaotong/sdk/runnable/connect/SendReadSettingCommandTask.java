/*
 * Runs 500 ms after notifications are enabled. Unless the session has timed out or ended, it
 * switches the timer to the ReadSetting phase (1500 ms) and writes the read command; the reply
 * arrives through onCharacteristicChanged.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class SendReadSettingCommandTask implements Runnable {
	final ReadSettingGattCallback owner;

	SendReadSettingCommandTask(ReadSettingGattCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.owner.device.isTimeout) {
			return;
		}

		if (!owner.owner.connecting) {
			return;
		}

		owner.owner.startTimeout(TimeOut.ReadSetting, 1500);
		String command = CommandUtilsWrapper.getReturnSettingCommand();
		owner.owner.writeCharacteristic(owner.characteristic, command);
	}
}
