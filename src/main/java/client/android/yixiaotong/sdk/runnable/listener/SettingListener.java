/*
 * Callbacks for writing a device setting: a start, success, failure with the stage whose timer ran
 * out, or a Bluetooth exception.
 */
package client.android.yixiaotong.sdk.runnable.listener;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.ClientException;

public interface SettingListener {
    void onStart(BluetoothDevice device);

    void onSuccess(BluetoothDevice device);

    void onFail(BluetoothDevice device, TimeOut timeOut);

    void onBluetoothException(ClientException e);
}
