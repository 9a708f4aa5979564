/*
 * When run, it writes a hex-encoded value to a characteristic through the DeviceConnector's GATT
 * client, using the default write type, which expects a write response from the device. It does
 * nothing if the client or the characteristic is null at that moment.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.bluetooth.BluetoothGattCharacteristic;

import client.android.yixiaotong.sdk.utils.HexString;

class WriteCharacteristicTask2 implements Runnable {
	final DeviceConnector owner;
	final BluetoothGattCharacteristic characteristic;
	final String value;

	WriteCharacteristicTask2(DeviceConnector owner, BluetoothGattCharacteristic characteristic, String value) {
		this.owner = owner;
		this.characteristic = characteristic;
		this.value = value;
	}

	@Override
	public void run() {
		if (owner.gatt != null && characteristic != null) {
			characteristic.setValue(HexString.hexToBuffer(value));
			characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
			owner.gatt.writeCharacteristic(characteristic);
		}
	}
}
