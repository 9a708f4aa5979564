package client.android.yixiaotong.sdk.bluetooth.socket;

/**
 * BleSocket's events; they arrive on the thread Android's Bluetooth callbacks run on.
 */
public interface BleSocketListener {
    void onConnecting();

    void onConnected();

    void onDisconnecting();

    void onDisconnected();

    void onScanFinished();

    void onClientConnecting(BleClient client);

    void onClientConnected(BleClient client);

    void onClientDisconnected(BleClient client);

    void onClientFound(BleClient client);

    void onDataReceived(byte[] data);
}
