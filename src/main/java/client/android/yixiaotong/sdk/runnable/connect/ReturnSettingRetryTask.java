/*
 * Queued after a successful setting reply with a valid device id; it sends the connect command.
 */
package client.android.yixiaotong.sdk.runnable.connect;

class ReturnSettingRetryTask implements Runnable {
	final GattCallbackHandler handler;

	ReturnSettingRetryTask(GattCallbackHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendConnectCommand();
	}
}
