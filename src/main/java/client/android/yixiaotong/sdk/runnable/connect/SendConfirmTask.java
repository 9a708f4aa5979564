/*
 * Builds and writes the confirm command after a connect reply, using an open-device record queried
 * once through the owner. The record's balance and studentNo are copied into owner.status and
 * owner.timestamp, and the network flag chooses the online or offline confirm command.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class SendConfirmTask implements Runnable {

	final GattCallback callback;

	SendConfirmTask(GattCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!callback.orderLoaded) {
			callback.owner.openDeviceBean = callback.owner.queryOpenDevice();
			callback.orderLoaded = true;
		}
		
		// With no record, nothing is written and no new timeout is armed.
		if (callback.owner.openDeviceBean == null) {
			return;
		}
		
		String bytes;
		
		callback.owner.status = callback.owner.openDeviceBean.balance;
		callback.owner.timestamp = callback.owner.openDeviceBean.studentNo;
		
		if (callback.networkAvailable) {
			// A zero status ends quickly through a 100 ms FailConnect timeout, while a negative
			// one returns with no timeout or write.
			if (callback.owner.status == 0) {
				callback.owner.scheduleTimeout(TimeOut.FailConnect, 100);
				return;
			}
			
			if (callback.owner.status <= 0) {
				return;
			}
			
			bytes = CommandUtilsWrapper.getOnlineConfirmCommand(callback.owner.timestamp, callback.owner.status, callback.deviceHexNo);
		} else {
			if (callback.owner.status == 0) {
				callback.owner.scheduleTimeout(TimeOut.FailConnect, 100);
				return;
			}
			
			if (callback.owner.status <= 0) {
				return;
			}
			
			bytes = CommandUtilsWrapper.getOfflineConfirmCommand(callback.owner.timestamp, callback.owner.status, callback.deviceHexNo);
		}
		
		// The confirm reply is given 15 s, and the timeout is armed before the write.
		callback.owner.scheduleTimeout(TimeOut.SendConfirm, 15000);
		callback.owner.writeCharacteristic(callback.characteristic, bytes);
	}

}
