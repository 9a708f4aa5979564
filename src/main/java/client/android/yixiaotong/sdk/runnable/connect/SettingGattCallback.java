/*
 * Handles the GATT events of a SettingNameConnector run that gives a device a new name. After
 * connecting, it discovers services, picks a characteristic whose UUID begins with 0000ffe1,
 * enables notifications and sends the read-setting command through the connector's write runnable.
 * processData reassembles replies. Besides a full 550001 header, it accepts a header split across
 * packets by opening a frame on a short packet that starts with 55. A successful read reply with a
 * prefixed device ID triggers the rename command, and the rename reply is reported through
 * session.notifyDevice or notifyFail.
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

import java.util.Arrays;
import java.util.List;

class SettingGattCallback extends BluetoothGattCallback {

    final SettingNameConnector session;
    /**
     * Null until onServicesDiscovered finds a match; used both for replies and for outgoing
     * commands.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Last packet seen, used to drop a repeated notification.
     */
    private byte[] lastValue = null;
    /**
     * Hex characters the open frame still lacks. It stays 1 while the header is incomplete, so the
     * frame is not treated as done.
     */
    public int remainingLength = 0;
    /**
     * Null outside a frame, so packets that are not headers are dropped when no frame is open.
     */
    public StringBuilder receiveBuffer;

    SettingGattCallback(SettingNameConnector session) {
        this.session = session;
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
            byte[] lengths = HexString.hexToBuffer(valuestr.substring(6, 8));
            byte[] bLengths = new byte[4];
            System.arraycopy(lengths, 0, bLengths, 4 - lengths.length, lengths.length);
            int iLengths = IntegerUtils.bytesToInt2(bLengths, 0);
            // For example, length 0x0A in a 20-character packet gives (10 - 1) * 2 - 14 = 4
            // characters still expected.
            remainingLength = (iLengths - 1) * 2 - (valuestr.length() - 6);
        }
        // 把后续内容放入接收buffer
        else if (receiveBuffer != null && receiveBuffer.toString().length() >= 8) {
            receiveBuffer.append(valuestr);
            remainingLength = remainingLength - (valuestr.length());
        }
        // 包头之后带长度的剩余内容
        else if (receiveBuffer != null && receiveBuffer.toString().length() < 8) {
            receiveBuffer.append(valuestr);
            if (receiveBuffer.toString().length() >= 8) {
                byte[] lengths = HexString.hexToBuffer(receiveBuffer.toString().substring(6, 8));
                byte[] bLengths = new byte[4];
                System.arraycopy(lengths, 0, bLengths, 4 - lengths.length, lengths.length);
                int iLengths = IntegerUtils.bytesToInt2(bLengths, 0);
                // E.g. with 8 chars buffered and length byte 0x0A, (10-1)*2 - 2 = 16 hex chars
                // remain.
                remainingLength = (iLengths - 1) * 2 - (receiveBuffer.toString().length() - 6);
            }
        }
        // 处理数据的包头
        else if (valuestr.startsWith("55") && valuestr.length() < 8) {
            // A short packet starting with 55 opens a frame only when none is open. While a frame
            // is open, the branches above append such a packet instead.
            receiveBuffer = new StringBuilder();
            receiveBuffer.append(valuestr);
            remainingLength = 1;
        } else {
            return;
        }

        if (remainingLength <= 0 && receiveBuffer != null) {
            // 拼装好的数据
            String value_set = receiveBuffer.toString();
            byte[] buffer = HexString.hexToBuffer(value_set);
            // Released before the reply is checked, so each frame is handled once.
            receiveBuffer = null;

            // A failed read reply, or one whose device ID lacks the SDK prefix, falls through to
            // notifyFail below.
            if (CommandUtilsWrapper.isReturnSettingResult(buffer)) {
                if (CommandUtilsWrapper.getReturnSettingResultStatus(buffer)) {
                    String deviceId =
                            CommandUtilsWrapper.getReturnSettingDeviceIdResult(buffer);
                    if (!TextUtils.isEmpty(deviceId)
                            && deviceId.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)) {
                        // 读取设备设定成功后，开始写入设定的超时计时
                        session.startTimeout(TimeOut.WriteSetting, 2500);

                        // 新名称为10位时才发送设置命令
                        if (session.settingName.length() == 10) {
                            String strCommand = CommandUtilsWrapper.setAddressCommand(session.settingName);
                            // Written through the connector rather than directly on the GATT
                            // object.
                            session.writeCharacteristicDelayed(notifyCharacteristic, strCommand);
                        } else {
                            // A name of any other length returns without sending or reporting
                            // anything.
                            return;
                        }

                        return;
                    }
                }
            } else if (CommandUtilsWrapper.isReturnSetDeviceName(buffer)) {
                // A rename reply with a failed status falls through to notifyFail. Frames of any
                // other type are ignored.
                if (CommandUtilsWrapper.getSettingnameResultStatus(buffer)) {
                    session.notifyDevice(session.device);
                    return;
                }
            } else {
                return;
            }

            // No timeout stage is passed, marking a failure reported by the device itself.
            session.notifyFail(session.device, null);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications from other addresses are ignored, as are those that arrive after a timeout
        // or once connecting is cleared.
        String deviceAddress = gatt.getDevice().getAddress();
        if (deviceAddress == null) {
            return;
        }
        if (!deviceAddress.equals(session.device.address)) {
            return;
        }
        if (session.device.isTimeout) {
            // 如果连接超时，不需要处理数据了
            return;
        }
        if (!session.connecting) {
            return;
        }
        // 收到返回值
        processData(characteristic.getValue());
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Any non-success status, and any state other than connected, is ignored here.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            String deviceAddress = gatt.getDevice().getAddress();
            if (deviceAddress == null) {
                return;
            }
            if (session.device == null) {
                return;
            }
            if (!deviceAddress.equals(session.device.address)) {
                return;
            }
            if (session.device.isTimeout) {
                return;
            }
            if (!session.connecting) {
                return;
            }
            // Reset so a characteristic from a previous connection cannot be used; the Discover
            // stage is then armed with 8000 before discovery starts.
            notifyCharacteristic = null;
            session.startTimeout(TimeOut.Discover, 8000);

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
        if (!deviceAddress.equals(session.device.address)) {
            return;
        }
        if (session.device.isTimeout) {
            return;
        }
        if (!session.connecting) {
            return;
        }
        // Get the write characteristic
        List<BluetoothGattService> services = gatt.getServices();
        // With no match, notifyCharacteristic stays null and nothing more is sent on this
        // connection.
        if (services != null) {
            for (BluetoothGattService service : services) {
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                if (characteristics != null) {
                    // The break ends only the inner loop, so a match in a later service replaces
                    // an earlier one.
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        String uuid = characteristic.getUuid().toString().toLowerCase();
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
            // Notifications are turned on in the local stack and, if the descriptor is present, on
            // the device through the descriptor write.
            session.gatt.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor =
                    notifyCharacteristic.getDescriptor(BluetoothDevice.DESCRIPTOR_UUID);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                session.gatt.writeDescriptor(descriptor);
            }
            // Rechecked after the descriptor write, before arming the read stage and sending the
            // command.
            if (session.device.isTimeout) {
                return;
            }
            if (!session.connecting) {
                return;
            }

            // 发送读取设定命令
            session.startTimeout(TimeOut.SendGetDeviceSettingCommand, 2500);
            // The reply to this command is handled in processData, where a valid one leads to the
            // rename command.
            String strCommandStatus = CommandUtilsWrapper.getReturnSettingCommand();
            session.writeCharacteristicDelayed(notifyCharacteristic, strCommandStatus);
        }
    }

}
