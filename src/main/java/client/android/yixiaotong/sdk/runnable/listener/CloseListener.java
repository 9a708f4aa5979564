/*
 * Callbacks for closing a device: a start, then needUploadOrder, which takes an order the device
 * reported and answers with a boolean. The operation ends with success, failure with the stage
 * that timed out and a message, or a Bluetooth exception.
 */
package client.android.yixiaotong.sdk.runnable.listener;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.ClientException;

/**
 * needUploadOrder runs on AsyncQueueExecutor's thread, the others on the main thread.
 */
public interface CloseListener {
    void onStart(BluetoothDevice device);

    boolean needUploadOrder(BluetoothDevice device, OrderBean order);

    void onSuccess(BluetoothDevice device);

    void onFail(BluetoothDevice device, TimeOut timeOut, String message);

    void onBluetoothException(ClientException e);
}
