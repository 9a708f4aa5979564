/*
 * Carries one GattConnector connection from GATT connect to the moment the settings request is
 * scheduled. It reads the connector's device, connecting flag and timers through the shared
 * connector reference. It reports no failure itself: a step that does not happen leaves the
 * connector's pending timer to fire. The device snapshot and the found characteristic sit in
 * package-private fields for the GattSettingRequest it hands itself to.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

import java.util.List;

/**
 * GATT callback for GattConnector: connect, discover, enable notifications, then GattSettingRequest
 * 500 ms later. Events from another address, after a timeout, or once the connector stopped are
 * ignored.
 */
class GattSettingSession extends BluetoothGattCallback {
	final GattConnector connector;
	BluetoothDevice device;
	BluetoothGattCharacteristic characteristic;

	GattSettingSession(GattConnector connector) {
		this.connector = connector;
	}

	/**
	 * All conditions must hold: the event's address is the connector's device, that device has not
	 * timed out, and the connector is still connecting.
	 */
	private boolean isCurrent(BluetoothGatt gatt) {
		String deviceAddress = gatt.getDevice().getAddress();
		return deviceAddress != null && connector.device != null && deviceAddress.equals(connector.device.address)
				&& !connector.device.isTimeout && connector.connecting;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		super.onConnectionStateChange(gatt, status, newState);
		// A failed status or any state other than connected is left to the pending timer.
		if (status != BluetoothGatt.GATT_SUCCESS || newState != BluetoothProfile.STATE_CONNECTED) {
			return;
		}
		if (!isCurrent(gatt)) {
			return;
		}
		device = connector.device;
		// Cleared so a characteristic from an earlier connection cannot be reused. The 8000 ms
		// Discover timer starts before discovery, so a stall is reported.
		characteristic = null;
		connector.startTimeOut(TimeOut.Discover, 8000);
		gatt.discoverServices();
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status != BluetoothGatt.GATT_SUCCESS || !isCurrent(gatt)) {
			return;
		}
		List<BluetoothGattService> services = gatt.getServices();
		if (services != null) {
			for (BluetoothGattService service : services) {
				List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
				if (characteristics != null) {
					for (BluetoothGattCharacteristic c : characteristics) {
						// indexOf(...) == 0 is a prefix test on the lower-cased UUID text.
						if (c.getUuid().toString().toLowerCase().indexOf("0000ffe1") == 0) {
							characteristic = c;
							break;
						}
					}
				}
			}
		}
		// Without a matching characteristic the Discover timer reports the failure.
		if (characteristic != null) {
			gatt.setCharacteristicNotification(characteristic, true);
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothDevice.DESCRIPTOR_UUID);
			if (descriptor != null) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				gatt.writeDescriptor(descriptor);
			}
			// Scheduled 500 ms later whether or not a descriptor was written. This delay, not
			// onDescriptorWrite, separates the descriptor write from the request.
			MainThreadExecutor.getInstance().executeDelayed(new GattSettingRequest(this), 500L);
		}
	}
}
