/*
 * Settles an order result. If the owner says the order needs uploading, the session's stored
 * offline count resets to 0 and a confirm command is sent. Otherwise the connection is retried
 * while the count is below 3, and at 3 the owner reports a failure. Starting from 0, counts 0, 1
 * and 2 each allow one retry, so the fourth miss fails.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.utils.LocalBusinessStore;

class OfflineCountTask implements Runnable {

    final ConnectResultHandler connector;
    final OrderBean orderBean;

    OfflineCountTask(ConnectResultHandler connector, OrderBean orderBean) {
        this.connector = connector;
        this.orderBean = orderBean;
    }

    public void run() {
        if (connector.owner.checkNeedUploadOrder(connector.owner.device, orderBean)) {
            // 刷新回0次
            LocalBusinessStore.saveOfflineCount(connector.owner.context, connector.owner.sessionId, 0);
            connector.sendConfirmCommand();
            return;
        }
        int offlineCount = LocalBusinessStore.getOfflineCount(connector.owner.context, connector.owner.sessionId);
        // 判断次数，如果不会超出则再重试
        if (offlineCount < 3) {
            offlineCount += 1;
            LocalBusinessStore.saveOfflineCount(connector.owner.context, connector.owner.sessionId, offlineCount);
            connector.online = false;
            connector.sendConnectCommand();
            return;
        }
        connector.owner.notifyFailure(connector.owner.device, null, "服务器维护或者手机没有网络,不能使用设备");
    }

}
