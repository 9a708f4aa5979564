/*
 * Writes a hex command string to a characteristic through the owner's GATT, converting it to bytes
 * and using the default write type, which asks the device to acknowledge.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.bluetooth.BluetoothGattCharacteristic;

import client.android.yixiaotong.sdk.utils.HexString;

class WriteCharacteristicTask implements Runnable {

	final GattConnector2 owner;
	final BluetoothGattCharacteristic characteristic;
	final String value;
	
	WriteCharacteristicTask(GattConnector2 owner, BluetoothGattCharacteristic characteristic, String value) {
		this.owner = owner;
		this.characteristic = characteristic;
		this.value = value;
	}

	@Override
	public void run() {
		// Skips the write when the link has been released or no characteristic was found.
		if (owner.gatt == null || characteristic == null) {
			return;
		}
		byte[] str = HexString.hexToBuffer(value);
		characteristic.setValue(str);
		characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		owner.gatt.writeCharacteristic(characteristic);
	}
	
}
