/*
 * Handles GATT events for a GattConnector2 and runs the command exchange with the device. After
 * connecting, it discovers services, picks the characteristic whose UUID begins with 0000ffe1,
 * enables notifications on it and sends a setting query. Notification chunks are joined as hex
 * into whole frames and then dispatched. A setting reply leads to the connect command; a connect
 * reply leads to confirm, to abort, or to an online order check; a confirm reply ends in success
 * or a failure status. Each command is written only after a timeout is armed on the owner.
 * Notification, connected and discovery events are ignored once the device has timed out or the
 * owner is not started.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.IntegerUtils;
import client.android.yixiaotong.sdk.utils.NetworkUtils;
import client.android.yixiaotong.sdk.utils.executor.AsyncQueueExecutor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class GattCallback extends BluetoothGattCallback {
	
	final GattConnector2 owner;
	
	/**
	 * Set by SendConfirmTask after the open-device query has run, so later confirms reuse the
	 * owner's stored record.
	 */
	boolean orderLoaded;
	/**
	 * Picks online or offline connect and confirm commands. It is refreshed when a setting reply
	 * arrives and cleared by OfflineRetryTask when the order check fails.
	 */
	boolean networkAvailable;
	/**
	 * Device number read from the connect reply and passed into the confirm command.
	 */
	String deviceHexNo;

	
	/**
	 * Hex text of the frame being assembled, or null between frames.
	 */
	public StringBuilder responseBuilder;
	BluetoothGattCharacteristic characteristic;
	/**
	 * Hex characters still expected for the current frame; 1 is a placeholder while the length
	 * byte is not yet known.
	 */
	public int remainingLength = 0;

	/**
	 * Previous notification value, kept so that an identical repeat is dropped.
	 */
	private byte[] lastValue = null;
	
	GattCallback(GattConnector2 owner) {
		this.owner = owner;
		orderLoaded = false;
	}

	/**
	 * Sends the online or offline connect command with the owner's token. The timeout is 5000 ms
	 * unless owner.retries is larger, so retries 8000 gives 8000 ms and retries 3000 gives 5000
	 * ms.
	 */
	final void sendConnectCommand() {
		final int milliseconds = 5000;
		
		final String bytes;
		if (networkAvailable) {
			bytes = CommandUtilsWrapper.getOnlineConnectCommand(owner.token);
			if (owner.retries <= milliseconds) {
				owner.scheduleTimeout(TimeOut.SendConnect, milliseconds);
			} else {
				owner.scheduleTimeout(TimeOut.SendConnect, owner.retries);
			}
		} else {
			bytes = CommandUtilsWrapper.getOfflineConnectCommand(owner.token);
			if (owner.retries <= milliseconds) {
				owner.scheduleTimeout(TimeOut.SendOffConnect, milliseconds);
			} else {
				owner.scheduleTimeout(TimeOut.SendOffConnect, owner.retries);
			}
		}
		
		owner.writeCharacteristic(characteristic, bytes);
	}

	private void onReceiveData(byte[] value) {
		// An exact repeat of the previous chunk is ignored.
		if (lastValue != null && Arrays.equals(lastValue, value)) {
			return;
		}
		
		lastValue = value;
		
		final BluetoothDevice device = owner.device;
		final String str = HexString.bufferToHex(value);
		// 以550001开头的为新的指令开始
		if (str.startsWith("550001") && str.length() >= 8) {
			responseBuilder = new StringBuilder();
			responseBuilder.append(str);
			// The fourth byte (hex characters 6 to 8) holds the frame length, copied right-aligned
			// into a four-byte array for bytesToInt2.
			byte[] b = HexString.hexToBuffer(str.substring(6, 8));
			byte[] bb = new byte[4];
			System.arraycopy(b, 0, bb, bb.length - b.length, b.length);
			// The expected hex length is (length - 1) * 2, and characters after the first six
			// count as received. For length 0x0A the total is 18; a 20-character chunk gives
			// current 14, leaving 4.
			int total = (IntegerUtils.bytesToInt2(bb, 0) - 1) * 2;
			int current = str.length() - 6;
			remainingLength = total - current;
		} else if (responseBuilder == null || responseBuilder.toString().length() < 8) {
			if (responseBuilder != null && responseBuilder.toString().length() < 8) {
				responseBuilder.append(str);
				// Once the buffer holds eight hex characters, the length byte is read and the
				// remaining count is worked out as above.
				if (responseBuilder.toString().length() >= 8) {
					byte[] arr = HexString.hexToBuffer(responseBuilder.toString().substring(6, 8));
					byte[] barr = new byte[4];
					System.arraycopy(arr, 0, barr, barr.length - arr.length, arr.length);
					int total = (IntegerUtils.bytesToInt2(barr, 0) - 1) * 2;
					int current = responseBuilder.toString().length() - 6;
					remainingLength = total - current;
				}
			} else if (str.startsWith("55") && str.length() < 8) {
				responseBuilder = new StringBuilder();
				responseBuilder.append(str);
				remainingLength = 1;
			} else {
				// Any other chunk that arrives with no frame in progress is discarded.
				return;
			}
		} else {
			// 以该指令的总长度减去接收到的指令长度，得到还剩下多少指令
			responseBuilder.append(str);
			remainingLength -= str.length();
		}
		
		// A complete frame is decoded to bytes and the buffer is reset before dispatch, so the
		// next chunk must open a new frame.
		if (remainingLength <= 0 && responseBuilder != null) {
			byte[] bytes = HexString.hexToBuffer(responseBuilder.toString());
			responseBuilder = null;
			
			// Setting reply: on success, with a device id that carries the SDK prefix, the network
			// state is sampled and the connect command sent; otherwise a failure status is posted.
			boolean isSettingResult = CommandUtilsWrapper.isReturnSettingResult(bytes);
			if (isSettingResult) {
				boolean isSuccess = CommandUtilsWrapper.getReturnSettingResultStatus(bytes);
				if (isSuccess) {
					String deviceHexNo = CommandUtilsWrapper.getReturnSettingDeviceIdResult(bytes);
					if (!TextUtils.isEmpty(deviceHexNo) && deviceHexNo.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)) {
						networkAvailable = NetworkUtils.isNetworkAvailable(owner.context);
						sendConnectCommand();
					} else {
						owner.postStatus(device, null, "开启消费失败");
					}
				} else {
					owner.postStatus(device, null, "开启消费失败");
				}
				return;
			}
			
			boolean connectResult = CommandUtilsWrapper.isConnectResult(bytes);
			if (connectResult) {
				int res = CommandUtilsWrapper.getConnectResultStatus(bytes);
				switch (res) {
				// Status 0 online builds an order from the reply's user id, balance (clamped at 0)
				// and time, and checks it on the async queue before confirming. Offline, it
				// confirms straight away with the device number.
				case 0:
					if (networkAvailable) {
						deviceHexNo = CommandUtilsWrapper.getConnectResultDeviceHexNo(bytes);
						long studentNo = CommandUtilsWrapper.getConnectResultUserId(bytes);
						short balance = (short)Math.max(0, CommandUtilsWrapper.getConnectResultBalance(bytes));
						String timeStr = CommandUtilsWrapper.getConnectResultTime(bytes);
						// The reply time has no year, so the current year is prefixed to give
						// yyyy-MM-dd HH:mm:ss; a time that cannot be parsed falls back to the
						// current moment.
						SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
						String time;
						try {
							Date dd = sdf.parse(timeStr);
							String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
							sdf = new SimpleDateFormat("-MM-dd HH:mm:ss");
							time = year + sdf.format(dd);
						} catch (ParseException e) {
							sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							time = sdf.format(new Date());
						}
						OrderBean ob = new OrderBean();
						ob.studentNo = studentNo;
						ob.money = balance;
						ob.time = time;
						AsyncQueueExecutor.getInstance().execute(new OfflineRetryTask(this, ob));
						break;
					}
					deviceHexNo = CommandUtilsWrapper.getConnectResultDeviceHexNo(bytes);
					sendConfirm();
					break;
				case 1:
					owner.postStatus(device, null, "连接失败");
					break;
				// Status 2 goes on to confirm when online; offline it posts an
				// insufficient-balance status.
				case 2:
					if (networkAvailable) {
						deviceHexNo = CommandUtilsWrapper.getConnectResultDeviceHexNo(bytes);
						sendConfirm();
						break;
					}
					owner.postStatus(device, null, "余额不足");
					break;
				// Status 15: if the reply's user id equals owner.timestamp, an abort is sent, and
				// a successful abort retries the connect; otherwise the device is reported busy.
				case 15:
					long timestamp = CommandUtilsWrapper.getConnectResultUserId(bytes);
					if (timestamp == owner.timestamp) {
						sendAbort();
					} else {
						owner.postStatus(device, null, "设备正忙,无法使用");
					}
					break;
				default:
					owner.postStatus(device, null, "连接失败");
					break;
				}
				return;
			}
			
			// Confirm reply: codes 0 and 3 succeed, 5 resends the connect command, and every other
			// code posts a failure message.
			boolean isConfirmResult = CommandUtilsWrapper.isConfirmResult(bytes);
			if (isConfirmResult) {
				int res = CommandUtilsWrapper.getConfirmResultStatus(bytes);
				switch (res) {
				case 0:
					owner.onSuccess(owner.device, networkAvailable);
					break;
				case 1:
					owner.postStatus(device, null, "连接失败,确认订单上传失败");
					break;
				case 2:
					owner.postStatus(device, null, "连接失败,余额不足");
					break;
				case 3:
					owner.onSuccess(owner.device, networkAvailable);
					break;
				case 5:
					sendConnectCommand();
					break;
				case 13:
					owner.postStatus(device, null, "空间不足,不允许脱网消费");
					break;
				case 14:
					owner.postStatus(device, null, "写存储器失败");
					break;
				case 15:
					owner.postStatus(device, null, "设备正忙,无法使用");
					break;
				default:
					owner.postStatus(device, null, "连接失败,确认订单上传失败");
					break;
				}
				return;
			}
			
			// Abort reply: success restarts the connect command, and failure posts a status asking
			// for the device to be restarted.
			boolean isAbortResult = CommandUtilsWrapper.isAbortResult(bytes);
			if (isAbortResult) {
				boolean isSuccess = CommandUtilsWrapper.getAbortResultStatus(bytes);
				if (isSuccess) {
					sendConnectCommand();
				} else {
					owner.postStatus(device, null, "连接失败,请重启设备");
				}
			}
		}
		
	}
	
	final void sendConfirm() {
		AsyncQueueExecutor.getInstance().execute(new SendConfirmTask(this));
	}

	/**
	 * The abort command gets a 1500 ms timeout, armed before the write.
	 */
	private void sendAbort() {
		String abort = CommandUtilsWrapper.getAbortCommand();
		owner.scheduleTimeout(TimeOut.SendAbort, 1500);
		owner.writeCharacteristic(characteristic, abort);
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		final String address = gatt.getDevice().getAddress();
		if (address == null) {
			return;
		}
		
		// Notifications from another address, after a timeout, or while the owner is stopped are
		// dropped.
		if (!address.equals(owner.device.address)) {
			return;
		}
		if (owner.device.isTimeout) {
			return;
		}
		if (!owner.started) {
			return;
		}
		
		onReceiveData(characteristic.getValue());
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		super.onConnectionStateChange(gatt, status, newState);

		// Any non-success status returns early, including disconnects reported with an error
		// status.
		if (status != BluetoothGatt.GATT_SUCCESS) {
			return;
		}
		
		if (newState == BluetoothGatt.STATE_CONNECTED) {
			final String address = gatt.getDevice().getAddress();
			if (address == null) {
				return;
			}
			if (owner.device == null || !address.equals(owner.device.address)) {
				return;
			}
			if (owner.device.isTimeout) {
				return;
			}
			if (!owner.started) {
				return;
			}
			
			// Clears the characteristic found before, so discovery has to find it again under a 15
			// s Discover timeout.
			characteristic = null;
			owner.scheduleTimeout(TimeOut.Discover, 15000);
			gatt.discoverServices();
		} else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
			// A clean disconnect posts a Bluetooth failure status without the address, timeout and
			// started checks.
			owner.postStatus(owner.device, null, "蓝牙连接失败");
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			return;
		}
		
		final String address = gatt.getDevice().getAddress();
		if (address == null) {
			return;
		}
		if (!address.equals(owner.device.address)) {
			return;
		}
		if (owner.device.isTimeout) {
			return;
		}
		if (!owner.started) {
			return;
		}
		
		List<BluetoothGattService> serviceList = gatt.getServices();
		if (serviceList != null) {
			for (BluetoothGattService service : serviceList) {
				List<BluetoothGattCharacteristic> list = service.getCharacteristics();
				if (list != null) {
					for (BluetoothGattCharacteristic bgc : list) {
						UUID uuid = bgc.getUuid();
						// Matches a lowercased UUID starting with 0000ffe1. The break leaves only
						// the inner loop, so a match in a later service replaces an earlier one.
						if (uuid.toString().toLowerCase().indexOf("0000ffe1") == 0) {
							this.characteristic = bgc;
							break;
						}
					}
				}
			}
		}
		
		final BluetoothGattCharacteristic characteristic = this.characteristic;
		// With no matching characteristic nothing is sent, and the Discover timeout armed earlier
		// stays the pending one.
		if (characteristic != null) {
			// Enables local notification delivery and, when the descriptor exists, writes the
			// enable value to it so the device pushes changes.
			owner.gatt.setCharacteristicNotification(characteristic, true);
			BluetoothGattDescriptor bgd = characteristic.getDescriptor(BluetoothDevice.DESCRIPTOR_UUID);
			if (bgd != null) {
				bgd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				owner.gatt.writeDescriptor(bgd);
			}

			// State is checked again before the setting query is sent.
			if (owner.device.isTimeout) {
				return;
			}
			if (!owner.started) {
				return;
			}
			
			// The setting query starts the command exchange; its reply is handled in
			// onReceiveData.
			owner.scheduleTimeout(TimeOut.SendGetDeviceSettingCommand, 1500);
			String bytes = CommandUtilsWrapper.getReturnSettingCommand();
			owner.writeCharacteristic(characteristic, bytes);
		}
	}

}
