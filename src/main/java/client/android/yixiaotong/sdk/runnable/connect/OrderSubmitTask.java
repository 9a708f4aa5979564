/*
 * Runs on the async queue with the order built from a connect reply. If the owner's
 * checkUploadOrder accepts it, the confirm command is sent; otherwise the session ends through
 * notifySuccess.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.runnable.OrderBean;

class OrderSubmitTask implements Runnable {
	final GattCallbackHandler handler;
	final OrderBean order;

	OrderSubmitTask(GattCallbackHandler handler, OrderBean order) {
		this.handler = handler;
		this.order = order;
	}

	@Override
	public void run() {
		if (handler.owner.checkUploadOrder(handler.owner.device, order)) {
			handler.sendConfirmCommand();
		} else {
			handler.owner.notifySuccess(handler.owner.device);
		}
	}
}
