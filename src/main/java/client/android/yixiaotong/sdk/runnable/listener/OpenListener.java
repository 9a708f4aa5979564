/*
 * Callbacks for opening a device: a start, and two questions the app answers, whether to upload an
 * order and whether to agree to open. The operation ends with success with a network flag, failure
 * with the timed-out stage and a message, or a Bluetooth exception.
 */
package client.android.yixiaotong.sdk.runnable.listener;

import client.android.yixiaotong.sdk.bean.OpenDeviceBean;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.ClientException;

/**
 * needUploadOrder and callIsAgreeOpenDevice run on AsyncQueueExecutor's thread, the others on the
 * main thread.
 */
public interface OpenListener {
    void onStart(BluetoothDevice device);

    boolean needUploadOrder(BluetoothDevice device, OrderBean order);

    OpenDeviceBean callIsAgreeOpenDevice();

    void onSuccess(BluetoothDevice device, boolean isNetworkStatus);

    void onFail(BluetoothDevice device, TimeOut timeOut, String message);

    void onBluetoothException(ClientException e);
}
