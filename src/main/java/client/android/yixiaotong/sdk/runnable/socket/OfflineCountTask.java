package client.android.yixiaotong.sdk.runnable.socket;

import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.utils.LocalBusinessStore;

class OfflineCountTask implements Runnable {

    final SocketOpenConnector connector;
    final OrderBean orderBean;

    OfflineCountTask(SocketOpenConnector connector, OrderBean orderBean) {
        this.connector = connector;
        this.orderBean = orderBean;
    }

    /**
     * When the listener accepts the order, this session's offline count goes back to 0 and opening
     * goes on.
     */
    public void run() {
        if (connector.opener.checkNeedUploadOrder(connector.opener.device, orderBean)) {
            // 刷新回0次
            LocalBusinessStore.saveOfflineCount(connector.opener.context, connector.opener.sessionId, 0);
            connector.openSuccess();
            return;
        }
        // Counts 0, 1 and 2 become 1, 2 and 3 with a reconnect each time, so there are at most
        // three retries. At 3 the failure status is posted instead.
        int offlineCount = LocalBusinessStore.getOfflineCount(connector.opener.context, connector.opener.sessionId);
        // 判断次数，如果不会超出则再重试
        if (offlineCount < 3) {
            offlineCount += 1;
            LocalBusinessStore.saveOfflineCount(connector.opener.context, connector.opener.sessionId, offlineCount);
            connector.retrying = false;
            connector.reconnect();
            return;
        }
        connector.opener.postStatus(connector.opener.device, null, "服务器维护或者手机没有网络,不能使用设备");
    }

}
