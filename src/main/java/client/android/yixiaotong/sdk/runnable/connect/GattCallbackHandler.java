/*
 * Drives one device session over GATT for a DeviceConnector. Once connected it discovers services,
 * picks the characteristic whose UUID starts with 0000ffe1, enables notifications and, 500 ms
 * later, sends the setting query. Incoming notifications are stitched into whole packets in
 * receiveBuffer and then handled by packet type. The exchange moves from the setting query to
 * connect, then to order upload and confirm, or to abort and reconnect. Each command arms a
 * timeout on the owner before its delayed write, and results go back to the owner through
 * notifySuccess or notifyFail.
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
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.IntegerUtils;
import client.android.yixiaotong.sdk.utils.executor.AsyncQueueExecutor;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The callbacks drop events from another device address, from a device already marked timed out,
 * or for an owner that is not running, so a stale link cannot advance the exchange.
 */
class GattCallbackHandler extends BluetoothGattCallback {
	final DeviceConnector owner;
	/**
	 * Characteristic found in onServicesDiscovered that every command is written through; it is
	 * cleared on each new connection.
	 */
	BluetoothGattCharacteristic characteristic;

	/**
	 * Hex device number taken from a successful connect reply and sent back in the confirm
	 * command.
	 */
	private String connectedDeviceNo;
	/**
	 * Last raw notification value; an identical repeat is ignored before reassembly.
	 */
	private byte[] lastValue = null;
	/**
	 * Hex text of the packet being reassembled; it is null when no packet is pending.
	 */
	public StringBuilder receiveBuffer;
	/**
	 * Hex characters still needed to finish the pending packet; the packet counts as complete once
	 * this is zero or below.
	 */
	public int expectedLength = 0;

	GattCallbackHandler(DeviceConnector owner) {
		this.owner = owner;
	}

	// 发送连机指令
	final void sendConnectCommand() {
		String commandData = CommandUtilsWrapper.getOnlineConnectCommand(owner.deviceKey);
		// When the owner's userId is above 1500 it also serves as the SendConnect timeout in
		// milliseconds; otherwise 1500 ms is used. Both callback tasks end the session the same
		// way.
		if (owner.userId > 1500) {
			owner.scheduleTimeout(TimeOut.SendConnect, owner.userId, new ConnectRetryTask(this));
		} else {
			owner.scheduleTimeout(TimeOut.SendConnect, 1500, new DiscoverRetryTask(this));
		}
		owner.writeDelayed(characteristic, commandData);
	}

	// 处理接收到的数据
	private void onReceiveData(byte[] data) {
		// Arrays.equals compares content, so a chunk repeated back to back is not appended twice.
		if (lastValue != null && Arrays.equals(lastValue, data)) {
			return;
		}
		lastValue = data;
		String dataString = HexString.bufferToHex(data);
		// 以550001开头的新数据包，解析包长度
		if (dataString.startsWith("550001") && dataString.length() >= 8) {
			// A chunk that starts with 550001 and includes the length byte opens a new packet and
			// discards any partial one.
			receiveBuffer = new StringBuilder();
			receiveBuffer.append(dataString);
			// Hex characters 6 to 8 hold the packet's length byte.
			String lengthHex = dataString.substring(6, 8);
			byte[] lengthInt = HexString.hexToBuffer(lengthHex);
			byte[] resultLengthBuffer = new byte[4];
			// The single length byte is right-aligned in a four-byte buffer before being read by
			// IntegerUtils.bytesToInt2.
			System.arraycopy(lengthInt, 0, resultLengthBuffer, 4 - lengthInt.length, lengthInt.length);
			// Hex characters still to come are (length byte - 1) * 2, minus what this chunk
			// already carries after the six-character header. For example, if the length byte
			// reads as 10 and the chunk is 20 hex characters, 18 - 14 leaves 4 characters, which
			// is two more bytes.
			int length = (IntegerUtils.bytesToInt2(resultLengthBuffer, 0) - 1) * 2;
			length -= (dataString.length() - 6);
			expectedLength = length;
		} else if (receiveBuffer == null || receiveBuffer.toString().length() < 8) {
			if (receiveBuffer != null && receiveBuffer.toString().length() < 8) {
				// 如果已有接收数据缓存，且长度不足8，则继续拼接接收数据
				receiveBuffer.append(dataString);
				// Once the header is complete, the remaining length is computed as in the first
				// branch, counting everything buffered so far.
				if (receiveBuffer.toString().length() >= 8) {
					// 如果拼接后长度不少于8，则解析包长度
					String orderLengthString = receiveBuffer.toString().substring(6, 8);
					byte[] lengthInt = HexString.hexToBuffer(orderLengthString);
					byte[] resultLengthBuffer = new byte[4];
					System.arraycopy(lengthInt, 0, resultLengthBuffer, 4 - lengthInt.length, lengthInt.length);
					int length = (IntegerUtils.bytesToInt2(resultLengthBuffer, 0) - 1) * 2;
					length -= (receiveBuffer.toString().length() - 6);
					expectedLength = length;
				}
			} else if (dataString.startsWith("55") && dataString.length() < 8) {
				// 如果已有接收数据缓存为空，且新接收到的数据长度不足8，且起始字符为55，则开始接收缓存数据
				receiveBuffer = new StringBuilder();
				receiveBuffer.append(dataString);
				// The placeholder value of 1 keeps the packet from counting as complete until its
				// length byte has arrived and been parsed.
				expectedLength = 1;
			} else {
				// A chunk that fits no pending packet and does not begin a new one is dropped.
				return;
			}
		} else {
			receiveBuffer.append(dataString);
			// For a continuation chunk, its hex length is subtracted from what is still expected;
			// an overshoot leaves a negative value, which still counts as complete.
			expectedLength -= dataString.length();
		}

		// The finished packet continues as bytes and the buffer is cleared, so the next chunk has
		// to start a new packet.
		if (expectedLength <= 0 && receiveBuffer != null) {
			dataString = receiveBuffer.toString();
			data = HexString.hexToBuffer(dataString);
			receiveBuffer = null;
		} else {
			return;
		}

		// Default failure message. The branches below either replace it or return early, and any
		// path that falls through ends in notifyFail.
		String errorMessage = "终止消费失败";

		// For a setting reply, only a successful status with a device id carrying the SDK prefix
		// moves on to the connect command; anything else falls through to failure.
		if (CommandUtilsWrapper.isReturnSettingResult(data)) {
			// 获取信息交互完成
			if (CommandUtilsWrapper.getReturnSettingResultStatus(data)) {
				// 成功则解析 返回结果的设备号
				String deviceNoResult = CommandUtilsWrapper.getReturnSettingDeviceIdResult(data);
				if (!TextUtils.isEmpty(deviceNoResult) && deviceNoResult.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)) {
					AsyncQueueExecutor.getInstance().execute(new ReturnSettingRetryTask(this));
					return;
				}
			}
		} else if (CommandUtilsWrapper.isConnectResult(data)) {
			// For a connect reply, status 0 uploads an order, 15 may abort, 1 fails, and any other
			// status ends the session as success.
			short statusNo = CommandUtilsWrapper.getConnectResultStatus(data);
			if (statusNo == 0) {
				// 连结成功
				connectedDeviceNo = CommandUtilsWrapper.getConnectResultDeviceHexNo(data);
				long userId = CommandUtilsWrapper.getConnectResultUserId(data);
				// A negative balance is clamped to zero before the cast to short.
				short amount = (short) Math.max(0, CommandUtilsWrapper.getConnectResultBalance(data));// 余额
				String mode1Time = CommandUtilsWrapper.getConnectResultTime(data);

				// The device time has no year and is parsed as MMddHHmmss, so the current year is
				// put in front; for example, 0315142530 becomes <year>-03-15 14:25:30. If parsing
				// fails, the phone's current time is used instead.
				String originalTimeString = "";
				try {
					// 解析设备时间
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmmss");
					Date date = simpleDateFormat.parse(mode1Time);
					originalTimeString = String.valueOf(Calendar.getInstance().get(Calendar.YEAR))
							+ new SimpleDateFormat("-MM-dd HH:mm:ss").format(date);
				} catch (ParseException e) {
					originalTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				}

				OrderBean order = new OrderBean();
				order.studentNo = userId;
				order.money = amount;
				order.time = originalTimeString;

				// The upload check runs on the async queue; OrderSubmitTask then sends the confirm
				// command or ends the session.
				AsyncQueueExecutor.getInstance().execute(new OrderSubmitTask(this, order));
				// 上传消费流水
				return;
			} else if (statusNo == 15) {
				// 设备正在使用中
				errorMessage = "设备正忙,无法使用";
				// The reported user id and this device key are compared as hex text, keeping only
				// the part from index 5 when the text is longer than six characters. A match sends
				// the abort command instead of failing.
				String deviceNoHex = Long.toHexString(CommandUtilsWrapper.getConnectResultUserId(data));
				String currentDeviceNoHex = Long.toHexString(owner.deviceKey);

				if (deviceNoHex.length() > 6) {
					deviceNoHex = deviceNoHex.substring(5);
				}
				if (currentDeviceNoHex.length() > 6) {
					currentDeviceNoHex = currentDeviceNoHex.substring(5);
				}

				if (deviceNoHex.equals(currentDeviceNoHex)) {
					// 如果连结时发现的设备号和当前使用设备号相同，则发送终止消费命令
					sendAbortCommand();
					return;
				}
			} else if (statusNo == 1) {
				// 关阀失败
				errorMessage = "关阀失败";
			} else {
				owner.notifySuccess(owner.device);
				return;
			}
		} else if (CommandUtilsWrapper.isConfirmResult(data)) {
			// For a confirm reply, status 5 resends the connect command from the async queue; any
			// other status ends the session as success.
			short statusNo = CommandUtilsWrapper.getConfirmResultStatus(data);
			if (statusNo == 5) {
				// 这里需要重新发送一次连结命令了
				AsyncQueueExecutor.getInstance().execute(new ConnectRestartTask(this));
				return;
			}
			owner.notifySuccess(owner.device);
			return;
		} else if (CommandUtilsWrapper.isAbortResult(data)) {
			// For an abort reply, a success in online mode reconnects with a fresh connect
			// command, and in offline mode it ends as success; a failed abort reports failure.
			boolean statusNo = CommandUtilsWrapper.getAbortResultStatus(data);
			if (statusNo) {
				if (owner.online) {
					// 在线模式，完成终止消费，再下连结命令
					sendConnectCommand();
					return;
				}
				owner.notifySuccess(owner.device);
				return;
			}
			errorMessage = "终止消费失败";
		} else {
			// Unknown packet types are ignored and do not end the session.
			return;
		}
		owner.notifyFail(owner.device, null, errorMessage);
	}

	/**
	 * This must follow a successful connect reply, because the command carries connectedDeviceNo
	 * saved there, along with the device key and the owner's balance.
	 */
	final void sendConfirmCommand() {
		// 发送确认指令
		String commandData = CommandUtilsWrapper.getOnlineConfirmCommand(owner.deviceKey, owner.balance,
				connectedDeviceNo);
		owner.scheduleTimeout(TimeOut.SendConfirm, 1500, new ConfirmRetryTask(this));
		owner.writeDelayed(characteristic, commandData);
	}

	private void sendAbortCommand() {
		// 发送终止指令
		String commandData = CommandUtilsWrapper.getAbortCommand();
		// Unlike connect and confirm, the abort timeout is armed without a callback task.
		owner.scheduleTimeout(TimeOut.SendAbort, 1500);
		owner.writeDelayed(characteristic, commandData);
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// Only notifications from the owner's current device, before its timeout and while the
		// owner is running, are passed on for reassembly.
		String deviceAddress = gatt.getDevice().getAddress();
		if (deviceAddress == null) {
			return;
		}
		if (!deviceAddress.equals(owner.device.address)) {
			return;
		}
		if (owner.device.isTimeout) {
			return;
		}
		if (!owner.running) {
			return;
		}

		onReceiveData(characteristic.getValue());
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		super.onConnectionStateChange(gatt, status, newState);
		// Only a successful status with the connected state moves on; any other status or state,
		// including disconnection, closes the GATT link.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				String deviceAddress = gatt.getDevice().getAddress();
				if (deviceAddress == null) {
					return;
				}
				// A connection to an unexpected address, or one made with no target device, is
				// closed at once.
				if (owner.device == null || !deviceAddress.equals(owner.device.address)) {
					owner.closeGatt();
					return;
				}
				if (owner.device.isTimeout) {
					return;
				}
				if (!owner.running) {
					return;
				}

				// Any characteristic from an earlier link is forgotten, and a 15 s Discover
				// timeout is armed before discovery starts.
				characteristic = null;
				owner.scheduleTimeout(TimeOut.Discover, 15000);
				gatt.discoverServices();

				return;
			}
		}
		owner.closeGatt();
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			String deviceAddress = gatt.getDevice().getAddress();
			if (deviceAddress == null) {
				return;
			}
			if (!deviceAddress.equals(owner.device.address)) {
				return;
			}
			if (owner.device.isTimeout) {
				return;
			}
			if (!owner.running) {
				return;
			}

			List<BluetoothGattService> services = gatt.getServices();
			if (services != null) {
				for (BluetoothGattService service : services) {
					List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
					if (characteristics != null) {
						for (BluetoothGattCharacteristic characteristic : characteristics) {
							UUID uuid = characteristic.getUuid();
							String uuidString = uuid.toString();
							uuidString = uuidString.toLowerCase();
							// Picks the characteristic whose lower-cased UUID text starts with
							// 0000ffe1.
							if (uuidString.indexOf("0000ffe1") == 0) {
								this.characteristic = characteristic;
								break;
							}
						}
					}
				}
			}
			if (this.characteristic != null) {
				owner.gatt.setCharacteristicNotification(characteristic, true);
				// Writing ENABLE_NOTIFICATION_VALUE to this descriptor lets the device push
				// notifications; setCharacteristicNotification by itself only enables them on the
				// phone's side.
				BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothDevice.DESCRIPTOR_UUID);
				if (descriptor != null) {
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					owner.gatt.writeDescriptor(descriptor);
				}

				// The setting query is sent on the main thread 500 ms later, after the descriptor
				// write has been issued.
				MainThreadExecutor.getInstance().executeDelayed(new SendSettingCommandTask(this), 500);
			}
		}
	}
}
