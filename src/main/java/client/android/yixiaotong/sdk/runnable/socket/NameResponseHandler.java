/*
 * Carries the DeviceNameSetter exchange. When the target connects, it requests the device's
 * settings. A complete reply either triggers the address command or ends in success or failure.
 * Replies may arrive in several chunks, so handleResponse rebuilds each frame in buffer while
 * remaining counts the hex characters still due.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.text.TextUtils;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.bluetooth.socket.BleClient;
import client.android.yixiaotong.sdk.bluetooth.socket.BleSocketListener;
import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.IntegerUtils;

import java.util.Arrays;

class NameResponseHandler implements BleSocketListener {
    /**
     * remaining is the number of hex characters still missing from the open frame; zero or less
     * means it is complete. buffer is null when no frame is open.
     */
    public int remaining;
    public StringBuilder buffer;
    final DeviceNameSetter owner;

    private byte[] lastData;

    NameResponseHandler(DeviceNameSetter owner) {
        this.owner = owner;
        lastData = null;
        remaining = 0;
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnecting() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onClientConnecting(BleClient subject) {
    }

    @Override
    public void onClientConnected(BleClient subject) {
        // Only the owner's device, before it has timed out and while the setter runs, gets the
        // settings request.
        String clientAddress = subject.getAddress();
        if (clientAddress == null) {
            return;
        }

        // 客户端已连接
        if (owner.device != null && clientAddress.equals(owner.device.address)
                && !owner.device.isTimeout) {

            if (!owner.running) {
                return;
            }

            // 发送返回设备设置指令给客户端
            owner.startTimer(TimeOut.SendGetDeviceSettingCommand, 1500);
            // The 1500 ms timer armed just before replaces the Connect one, so the reply must come
            // within that window.
            String cmd = CommandUtilsWrapper.getReturnSettingCommand();
            owner.connection.write(HexString.hexToBuffer(cmd));
        }

    }

    @Override
    public void onClientDisconnected(BleClient subject) {
    }

    @Override
    public void onClientFound(BleClient subject) {
    }

    private void handleResponse(byte[] data) {
        // A chunk equal to the previous one is dropped as a repeat delivery.
        if (lastData != null && Arrays.equals(lastData, data))
            return;

        lastData = data;
        String hex = HexString.bufferToHex(data);

        // A chunk starting with 55 00 01 opens a new frame and discards any partial one; its
        // fourth byte gives the length.
        if (hex.startsWith("550001") && hex.length() >= 8) {
            buffer = new StringBuilder();
            buffer.append(hex);

            // 长度字节按无符号整数读取
            byte[] lengthBytes = HexString.hexToBuffer(hex.substring(6, 8));
            byte[] padded = new byte[4];
            System.arraycopy(lengthBytes, 0, padded, 4 - lengthBytes.length, lengthBytes.length);
            int length = IntegerUtils.bytesToInt2(padded, 0);
            // Counts the hex characters after the 3-byte header, which must hold length-1 bytes.
            // Example: length 0x10 and a first chunk of 8 bytes (16 chars) give 15*2 - 10 = 20
            // chars still due, and a 10-byte follow-up brings this to 0.
            remaining = (length - 1) * 2 - (hex.length() - 6);
        } else if (buffer != null) {
            buffer.append(hex);
            remaining -= hex.length();
        } else {
            return;
        }

        if ((remaining > 0) || (buffer == null)) {
            return;
        }

        hex = buffer.toString();
        // This local shadows the field, hence this.buffer below. Clearing the field makes the next
        // chunk start a fresh frame.
        byte[] buffer = HexString.hexToBuffer(hex);
        this.buffer = null;

        if (CommandUtilsWrapper.isReturnSettingResult(buffer)) {

            if (CommandUtilsWrapper.getReturnSettingResultStatus(buffer)) {
                String id = CommandUtilsWrapper.getReturnSettingDeviceIdResult(buffer);
                if (!TextUtils.isEmpty(id) && id.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)) {
                    // 写入更改名称的指令
                    owner.startTimer(TimeOut.WriteSetting, 1500);
                    String cmd = CommandUtilsWrapper.setAddressCommand(owner.newAddress);
                    owner.connection.write(HexString.hexToBuffer(cmd));
                    return;
                }
            }

        } else if (CommandUtilsWrapper.isReturnSetDeviceName(buffer)) {

            // 客户端返回了写入更改成功的指令
            if (CommandUtilsWrapper.getSettingnameResultStatus(buffer)) {
                owner.notifyNameSet(owner.device);
                return;
            }

        } else {
            return;
        }

        // Reached when a recognized reply reports failure or lacks an id with the SDK prefix.
        // handleTimeout gets a null TimeOut here.
        owner.handleTimeout(owner.device, null);
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Chunks after a timeout or a stop are discarded before they can touch the frame state.
        if (owner.device.isTimeout) {
            return;
        }

        if (!owner.running) {
            return;
        }

        handleResponse(data);
    }
}
