/*
 * Writes a hex-encoded command to a characteristic on the connector's current GATT connection as
 * an acknowledged write, converting the hex to bytes only when it runs. It does nothing if the
 * connection was closed before it ran or no characteristic was found.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.bluetooth.BluetoothGattCharacteristic;

import client.android.yixiaotong.sdk.utils.HexString;

class WriteCharacteristicRunnable implements Runnable {

    final SettingNameConnector session;
    final BluetoothGattCharacteristic characteristic;
    final String hexValue;

    WriteCharacteristicRunnable(SettingNameConnector session,
                                BluetoothGattCharacteristic characteristic, String hexValue) {
        this.session = session;
        this.characteristic = characteristic;
        this.hexValue = hexValue;
    }

    @Override
    public void run() {
        if (session.gatt != null && characteristic != null) {
            characteristic.setValue(HexString.hexToBuffer(hexValue));
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            session.gatt.writeCharacteristic(characteristic);
        }
    }

}
