/*
 * Callbacks for reading a device's settings: a start, success with the setting text, failure with
 * the stage whose timer ran out, or a Bluetooth exception.
 */
package client.android.yixiaotong.sdk.runnable.listener;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.ClientException;

public interface ReadSettingListener {
    void onStart(BluetoothDevice device);

    void onSuccess(BluetoothDevice device, String setting);

    void onFail(BluetoothDevice device, TimeOut timeOut);

    void onBluetoothException(ClientException e);
}
