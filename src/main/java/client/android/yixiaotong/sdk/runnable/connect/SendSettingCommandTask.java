/*
 * Sends the setting query once the notification descriptor has been written. Nothing is sent if
 * the device has already timed out or the owner has stopped; otherwise a 1500 ms
 * SendGetDeviceSettingCommand timeout is armed and the query is written. The reply is handled by
 * the setting-result branch of GattCallbackHandler.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;

class SendSettingCommandTask implements Runnable {
			final GattCallbackHandler handler;

			SendSettingCommandTask(GattCallbackHandler handler) {
				this.handler = handler;
			}

			@Override
			public void run() {
				if (handler.owner.device.isTimeout) {
					return;
				}
				if (!handler.owner.running) {
					return;
				}

				handler.owner.scheduleTimeout(TimeOut.SendGetDeviceSettingCommand, 1500);
				String commandData = CommandUtilsWrapper.getReturnSettingCommand();
				handler.owner.writeDelayed(handler.characteristic, commandData);
			}
}
