/*
 * Handles a ReadSettingConnector timer: only while the connector is still connecting and this
 * phase is still current does it mark the device as timed out, so GATT callbacks drop later
 * events, and then report failure with that phase.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class ConnectTimeoutTask implements Runnable {
	private TimeOut timeout;
	final ReadSettingConnector owner;

	public ConnectTimeoutTask(ReadSettingConnector owner, TimeOut timeout) {
		this.owner = owner;
		this.timeout = timeout;
	}

	@Override
	public void run() {
		if (!owner.connecting) {
			return;
		}

		if (timeout == owner.timeOut) {
			owner.device.isTimeout = true;
			owner.notifyFail(owner.device, timeout);
		}
	}
}
