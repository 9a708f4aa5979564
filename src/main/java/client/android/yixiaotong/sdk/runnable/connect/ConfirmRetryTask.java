/*
 * Callback passed with the 1500 ms SendConfirm timeout; it ends the session through the owner's
 * notifySuccess.
 */
package client.android.yixiaotong.sdk.runnable.connect;

class ConfirmRetryTask implements Runnable {
	final GattCallbackHandler handler;

	ConfirmRetryTask(GattCallbackHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.owner.notifySuccess(handler.owner.device);
	}
}
