/*
 * Runs when a scheduled timeout comes due, and does nothing if the owner has stopped or if
 * owner.timeout no longer equals this task's TimeOut. Otherwise it marks the device timed out,
 * which makes GattCallbackHandler and SendSettingCommandTask ignore later events. It then runs the
 * given callback if there is one, or reports failure with this TimeOut.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.runnable.TimeOut;

//Indicates that the connection has timed out
class TimeOutTask implements Runnable {
	final DeviceConnector owner;
	private TimeOut timeOut;
	private Runnable callback;

	public TimeOutTask(DeviceConnector owner, TimeOut timeOut) {
		this.owner = owner;
		this.timeOut = timeOut;
	}

	public TimeOutTask(DeviceConnector owner, TimeOut timeOut, Runnable callback) {
		this.owner = owner;
		this.timeOut = timeOut;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!owner.running) {
			return;
		}

		if (this.timeOut != owner.timeout) {
			return;
		}

		// Mark the device as timed out
		owner.device.isTimeout = true;

		if (callback != null) {
			callback.run();
			return;
		}

		owner.notifyFail(owner.device, this.timeOut, null);
	}
}
