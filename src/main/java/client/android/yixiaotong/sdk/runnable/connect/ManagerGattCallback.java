/*
 * Handles the GATT events of a DeviceSettingManager run and carries it from connection to a
 * written setting. After connecting, it discovers services, picks a characteristic whose UUID
 * starts with 0000ffe1, enables notifications on it and, after a delay, sends the read-setting
 * command. processData reassembles notified packets: a packet starting with 550001 opens a frame
 * whose length byte says how much more to expect, and later packets are appended until the frame
 * is complete. A complete read reply triggers the write of a new 32-character setting, and a
 * complete write reply ends the run with success or failure.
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
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.IntegerUtils;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

class ManagerGattCallback extends BluetoothGattCallback {
    final DeviceSettingManager manager;
    /**
     * Found in onServicesDiscovered and used both to receive replies and to write commands; null
     * until then.
     */
    BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Last packet seen, so an identical notification that repeats it is dropped.
     */
    private byte[] lastValue = null;
    /**
     * Hex characters still missing from the current frame; zero or less means the frame is
     * complete.
     */
    public int remainingLength = 0;
    /**
     * Hex text of the frame being assembled. It is null when no frame is open, so packets that are
     * not headers are ignored then.
     */
    public StringBuilder receiveBuffer;

    ManagerGattCallback(DeviceSettingManager manager) {
        this.manager = manager;
    }

    private void processData(byte[] value) {
        // 重发数据，不做任何处理
        if (lastValue != null && Arrays.equals(lastValue, value)) {
            return;
        }

        lastValue = value;
        String valuestr = HexString.bufferToHex(value);
        // 把包头放入接收buffer
        if (valuestr.startsWith("550001") && valuestr.length() >= 8) {
            receiveBuffer = new StringBuilder();
            receiveBuffer.append(valuestr);
            // Characters 6 to 8 hold the length byte. It is copied into the last of four bytes so
            // the helper can read it as an int.
            byte[] lengths = HexString.hexToBuffer(valuestr.substring(6, 8));
            byte[] bLengths = new byte[4];
            System.arraycopy(lengths, 0, bLengths, 4 - lengths.length, lengths.length);
            int iLengths = IntegerUtils.bytesToInt2(bLengths, 0);
            // The frame is expected to hold (length - 1) * 2 hex characters after its first six.
            // For example, length 0x0A in a 20-character packet gives 18 - 14 = 4 characters still
            // to come.
            remainingLength = (iLengths - 1) * 2 - (valuestr.length() - 6);
        }
        // 把后面内容放入接收buffer
        else if (receiveBuffer != null) {
            receiveBuffer.append(valuestr);
            // Each continuation packet lowers the count by its own hex length. Overshooting makes
            // the count negative, which still counts as complete.
            remainingLength = remainingLength - (valuestr.length());
        } else {
            return;
        }

        if (remainingLength <= 0 && receiveBuffer != null) {
            // 拼装好的数据
            String value_set = receiveBuffer.toString();
            byte[] buffer = HexString.hexToBuffer(value_set);
            // Released before the reply is checked, so each frame is handled once and the next
            // packet must open a new one.
            receiveBuffer = null;

            // For a read reply, the new setting is built only when the status is success and the
            // device ID has the SDK prefix. Any other read reply falls through to notifyFail
            // below.
            if (CommandUtilsWrapper.isReturnSettingResult(buffer)) {
                if (CommandUtilsWrapper.getReturnSettingResultStatus(buffer)) {
                    String deviceId =
                            CommandUtilsWrapper.getReturnSettingDeviceIdResult(buffer);
                    if (!TextUtils.isEmpty(deviceId)
                            && deviceId.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)) {

                        // 读取设备设定成功后，开始写入设定的超时计时
                        manager.scheduleTimeout(TimeOut.WriteSetting, 1500);

                        // The setting is built from the first four characters of the read reply,
                        // the caller's deviceId, 00, a timestamp, the device type from the reply
                        // and 0E0F.
                        StringBuilder s = new StringBuilder();
                        // 报文头
                        s.append(CommandUtilsWrapper.getReturnSettingResult(buffer).substring(0, 4));
                        // 设备ID
                        s.append(manager.deviceId);
                        s.append("00");
                        // 时间戳
                        Calendar c = Calendar.getInstance();
                        // Ten digits at minute precision, taken from the phone clock in its
                        // default time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmm");
                        s.append(formatter.format(c.getTime()));
                        // 设备类型
                        s.append(CommandUtilsWrapper.getReturnSettingDeviceTypeStringResult(buffer));
                        s.append("0E0F");

                        // 拼装的设定内容必须为32位
                        if (s.toString().trim().length() == 32) {
                            String strCommand = CommandUtilsWrapper.getSettingCommand(s.toString().trim(), "00000000");
                            manager.writeValue(notifyCharacteristic, strCommand);
                        } else {
                            // A setting of any other length is neither sent nor reported, so the
                            // WriteSetting timeout armed above is what ends the run.
                            return;
                        }

                        return;
                    }
                }
            } else if (CommandUtilsWrapper.isSettingResult(buffer)) {
                // A write reply with a failed status falls through to notifyFail below.
                if (CommandUtilsWrapper.getSettingResultStatus(buffer)) {
                    manager.notifySuccess(manager.device);
                    CommandUtilsWrapper.isReadSettingCommandStatus(false); //写入信息后，如果再写入，必须重新读取
                    return;
                }
            } else {
                // Frames of any other type are ignored, and the stage timeout keeps running.
                return;
            }

            // Reached for a failed read reply, a read reply without a usable device ID, or a
            // failed write reply. No timeout stage is passed.
            manager.notifyFail(manager.device, null);

        }
    }

    // called for notifications
    @Override
    public void onCharacteristicChanged(
            BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Events from another address are dropped, as are those that arrive after a timeout or
        // stop.
        String deviceAddress = gatt.getDevice().getAddress();
        if (deviceAddress == null) {
            return;
        }
        if (!deviceAddress.equals(manager.device.address)) {
            return;
        }
        if (manager.device.isTimeout) {
            // 如果连接超时，不需要处理数据了
            return;
        }
        if (!manager.running) {
            return;
        }
        // 收到返回值
        processData(characteristic.getValue());
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Only a successful change to the connected state moves the run forward. A disconnect or
        // an error status is left to the pending timeout.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            String deviceAddress = gatt.getDevice().getAddress();
            if (deviceAddress == null) {
                return;
            }
            if (manager.device == null) {
                return;
            }
            if (!deviceAddress.equals(manager.device.address)) {
                return;
            }
            if (manager.device.isTimeout) {
                return;
            }
            if (!manager.running) {
                return;
            }
            // Cleared so a characteristic from an earlier connection is never reused.
            notifyCharacteristic = null;
            // Discovery gets 8 seconds before the run fails with the Discover stage.
            manager.scheduleTimeout(TimeOut.Discover, 8000);
            gatt.discoverServices();
        }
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
        if (!deviceAddress.equals(manager.device.address)) {
            return;
        }
        if (manager.device.isTimeout) {
            return;
        }
        if (!manager.running) {
            return;
        }
        // Get the write characteristic
        List<BluetoothGattService> services = gatt.getServices();
        // When no characteristic matches, notifyCharacteristic stays null, nothing more is sent,
        // and the Discover timeout ends the run.
        if (services != null) {
            // The break leaves only the inner loop, so a match in a later service replaces an
            // earlier one.
            for (BluetoothGattService service : services) {
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                if (characteristics != null) {
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        String uuid = characteristic.getUuid().toString().toLowerCase();
                        // indexOf returning 0 means the lowercased UUID string begins with
                        // 0000ffe1.
                        if (uuid.indexOf("0000ffe1") == 0) {
                            notifyCharacteristic = characteristic;
                            break;
                        }
                    }
                }
            }
        }

        // Enable notification for the characteristic
        if (notifyCharacteristic != null) {
            // Notifications are turned on in the local stack and, when the descriptor exists, on
            // the device through the descriptor write, so replies arrive in
            // onCharacteristicChanged.
            manager.gatt.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor =
                    notifyCharacteristic.getDescriptor(BluetoothDevice.DESCRIPTOR_UUID);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                manager.gatt.writeDescriptor(descriptor);
            }
            // The read command is posted 500 ms later rather than written here, after the
            // descriptor write just issued.
            MainThreadExecutor.getInstance().executeDelayed(
                    new DiscoverDelayRunnable(this), 500L);
        }
    }

}
