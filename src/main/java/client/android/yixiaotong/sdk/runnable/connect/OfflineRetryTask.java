/*
 * Runs the online order check for a connect reply. If the owner accepts the order, the offline
 * counter for the token is reset and confirm is sent; otherwise the attempt falls back to offline
 * mode.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.utils.LocalBusinessStore;

class OfflineRetryTask implements Runnable {

	final GattCallback callback;
	final OrderBean order;
	
	OfflineRetryTask(GattCallback callback, OrderBean order) {
		this.callback = callback;
		this.order = order;
	}

	@Override
	public void run() {
		boolean ok = callback.owner.checkUploadOrder(callback.owner.device, order);
		if (ok) {
			LocalBusinessStore.saveOfflineCount(callback.owner.context, callback.owner.token, 0);
			callback.sendConfirm();
		} else {
			int offlineCount = LocalBusinessStore.getOfflineCount(callback.owner.context, callback.owner.token);
			// The count is stored per token across connections: stored counts 0, 1 and 2 each
			// allow one offline fallback, and at 3 a failure status is posted.
			if (offlineCount >= 3) {
				callback.owner.postStatus(callback.owner.device, null, "服务器维护或者手机没有网络,不能使用设备");
			} else {
				LocalBusinessStore.saveOfflineCount(callback.owner.context, callback.owner.token, ++offlineCount);
				callback.networkAvailable = false;
				callback.sendConnectCommand();
			}
		}
	}

}
