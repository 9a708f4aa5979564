/*
 * Drives one read-setting session: after a successful connect it starts discovery, picks the
 * characteristic whose UUID begins with 0000ffe1, enables notifications on it, and 500 ms later
 * has SendReadSettingCommandTask write the command. handleResponse assembles the notified bytes
 * into one frame and turns it into success or failure on the ReadSettingConnector. Each callback
 * first checks the device address, the timeout flag and connecting, so late events from an ended
 * session are dropped.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.IntegerUtils;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

import java.util.Arrays;
import java.util.List;

class ReadSettingGattCallback extends BluetoothGattCallback {
	final ReadSettingConnector owner;

	ReadSettingGattCallback(ReadSettingConnector owner) {
		this.owner = owner;
	}

	/**
	 * Set during discovery and read by SendReadSettingCommandTask; cleared before each discovery.
	 */
	BluetoothGattCharacteristic characteristic;

	/**
	 * The previous payload; an identical payload arriving straight after it is ignored.
	 */
	private byte[] lastData = null;
	public StringBuilder responseBuffer;
	/**
	 * Hex characters still expected for the frame in progress; zero or less means the frame is
	 * complete.
	 */
	public int pendingLength = 0;

	// Collects a response that may arrive split over several notifications.
	private void handleResponse(byte[] response) {
		if (lastData != null && Arrays.equals(lastData, response)) {
		    return;
		}
		lastData = response;
		String responseHex = HexString.bufferToHex(response);
		// A packet that starts with 550001 and holds at least 8 hex characters starts a new frame
		// and discards any partial one. The byte at hex positions 6-7 is right-aligned into four
		// bytes, and pendingLength is (value - 1) * 2 minus the hex characters after the first
		// six. Example: a value of 10 and a 20-character packet give 18 - 14 = 4, so one more
		// 2-byte packet completes the frame.
		if (responseHex.startsWith("550001") && responseHex.length() >= 8) {
		    responseBuffer = new StringBuilder();
		    responseBuffer.append(responseHex);
		    byte[] lengthBytes = HexString.hexToBuffer(responseHex.substring(6, 8));
		    byte[] length = new byte[4];
		    System.arraycopy(lengthBytes, 0, length, 4 - lengthBytes.length, lengthBytes.length);
		    pendingLength = (IntegerUtils.bytesToInt2(length, 0) - 1) * 2 - (responseHex.length() - 6);
		} else if (responseBuffer != null && responseBuffer.toString().length() >= 8) {
		    responseBuffer.append(responseHex);
		    pendingLength -= responseHex.length();
		} else if (responseBuffer != null && responseBuffer.toString().length() < 8) {
		    responseBuffer.append(responseHex);
		    if (responseBuffer.toString().length() >= 8) {
		        byte[] lengthBytes = HexString.hexToBuffer(responseBuffer.toString().substring(6, 8));
		        byte[] length = new byte[4];
		        System.arraycopy(lengthBytes, 0, length, 4 - lengthBytes.length, lengthBytes.length);
		        pendingLength = (IntegerUtils.bytesToInt2(length, 0) - 1) * 2 - (responseBuffer.toString().length() - 6);
		    }
		} else if (responseHex.startsWith("55") && responseHex.length() < 8) {
		    responseBuffer = new StringBuilder();
		    responseBuffer.append(responseHex);
		    pendingLength = 1;
		}
		// The buffer is cleared first, so the next packet starts fresh. Only setting-result frames
		// end the session: success needs a true status and a non-empty device id with the SDK
		// prefix, and any other setting result fails with a null phase. Other frames are ignored,
		// and the ReadSetting timer still applies.
		if (pendingLength <= 0 && responseBuffer != null) {
		    String fullResponse = responseBuffer.toString();
		    responseBuffer = null;
		    byte[] result = HexString.hexToBuffer(fullResponse);
		    if (CommandUtilsWrapper.isReturnSettingResult(result)) {
		        if (CommandUtilsWrapper.getReturnSettingResultStatus(result)) {
		            String deviceId = CommandUtilsWrapper.getReturnSettingDeviceIdResult(result);
		            if (!TextUtils.isEmpty(deviceId) && deviceId.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)) {
		                CommandUtilsWrapper.isReadSettingCommandStatus(true);
		                owner.notifySuccess(owner.device, CommandUtilsWrapper.getReturnSettingResult(result));
		                return;
		            }
		        }
		        owner.notifyFail(owner.device, null);
		    }
		}
	}

	@Override
	public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
		String deviceAddress = gatt.getDevice().getAddress();
		if (deviceAddress == null) {
			return;
		}

		// Ignores events from another address and events after this device has timed out.
		if (!deviceAddress.equals(owner.device.address) || owner.device.isTimeout) {
			return;
		}

		if (!owner.connecting) {
			return;
		}

		byte[] characteristicValue = characteristic.getValue();
		handleResponse(characteristicValue);
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		super.onConnectionStateChange(gatt, status, newState);

		// Only a successful change to the connected state advances the session; errors and
		// disconnects are left to the pending timer.
		if (status != BluetoothGatt.GATT_SUCCESS) {
			return;
		}

		if (newState != BluetoothProfile.STATE_CONNECTED) {
			return;
		}

		String deviceAddress = gatt.getDevice().getAddress();
		if (deviceAddress == null) {
			return;
		}

		if (owner.device == null || !deviceAddress.equals(owner.device.address) || owner.device.isTimeout) {
			return;
		}

		if (!owner.connecting) {
			return;
		}

		// Drops any characteristic from an earlier connection; the Discover timer replaces the
		// Connect timer.
		characteristic = null;
		owner.startTimeout(TimeOut.Discover, 8000);
		gatt.discoverServices();
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			return;
		}

		String deviceAddress = gatt.getDevice().getAddress();
		if (deviceAddress == null) {
			return;
		}

		if (!deviceAddress.equals(owner.device.address) || owner.device.isTimeout) {
			return;
		}

		if (!owner.connecting) {
			return;
		}

		List<BluetoothGattService> services = gatt.getServices();
		if (services != null) {
			for (BluetoothGattService bluetoothGattService : services) {
				List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
				if (characteristics != null) {
					for (BluetoothGattCharacteristic bluetoothGattCharacteristic : characteristics) {
						// The break leaves only the inner loop, so a match in a later service
						// replaces an earlier one.
						if (bluetoothGattCharacteristic.getUuid().toString().toLowerCase().indexOf("0000ffe1") == 0) {
							characteristic = bluetoothGattCharacteristic;
							break;
						}
					}
				}
			}
		}
		// If nothing matched, no command is sent and the Discover timer ends the session;
		// otherwise the command goes out 500 ms after the descriptor write is issued.
		if (characteristic != null) {
			owner.gatt.setCharacteristicNotification(characteristic, true);
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothDevice.DESCRIPTOR_UUID);
			if (descriptor != null) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				owner.gatt.writeDescriptor(descriptor);
			}
			MainThreadExecutor.getInstance().executeDelayed(new SendReadSettingCommandTask(this), 500L);
		}
	}
}
