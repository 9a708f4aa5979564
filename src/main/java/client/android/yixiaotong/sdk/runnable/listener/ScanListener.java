/*
 * Callbacks for a scan: a start, each device found, completion, or a Bluetooth exception.
 */
package client.android.yixiaotong.sdk.runnable.listener;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.utils.ClientException;

public interface ScanListener {
    void onStart();

    void onScan(BluetoothDevice device);

    void onComplete();

    void onBluetoothException(ClientException e);
}
