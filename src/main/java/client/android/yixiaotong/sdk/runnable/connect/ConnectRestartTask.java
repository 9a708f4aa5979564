/*
 * Resends the connect command; it is queued when a confirm reply carries status 5.
 */
package client.android.yixiaotong.sdk.runnable.connect;

class ConnectRestartTask implements Runnable {
	final GattCallbackHandler handler;

	ConnectRestartTask(GattCallbackHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendConnectCommand();
	}
}
