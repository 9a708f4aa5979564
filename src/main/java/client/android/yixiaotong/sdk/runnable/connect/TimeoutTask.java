/*
 * Delayed task that, if the owner is still started and this timeout is still the owner's current
 * one, marks the device as timed out and posts a timeout status.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.runnable.TimeOut;

class TimeoutTask implements Runnable {

	final GattConnector2 owner;
	private TimeOut timeOut;
	
	public TimeoutTask(GattConnector2 owner, TimeOut timeOut) {
		this.owner = owner;
		this.timeOut = timeOut;
	}

	@Override
	public void run() {
		if (!owner.started) {
			return;
		}
		
		if (timeOut == owner.currentTimeOut) {
			owner.device.isTimeout = true;
			owner.postStatus(owner.device, timeOut, null);
		}
	}
	
}
