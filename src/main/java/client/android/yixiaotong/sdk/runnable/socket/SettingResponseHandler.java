/*
 * Handles socket events for one setting connector. When the target device connects, it arms a
 * timer and requests the device's current setting. Replies arrive as chunks that are reassembled
 * into whole frames before being checked. A valid setting reply leads to writing a rebuilt setting
 * that carries the owner's newAddress, and a successful setting result reports done to the owner.
 * A failed or rejected reply of either kind ends in handleTimeout with no stage. Frames of other
 * kinds are ignored, as is any data after the device timed out or the owner stopped.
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

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The write-settings flow over BleSocket, as ManagerGattCallback runs it over GATT: read the
 * setting, then write the rebuilt one.
 */
class SettingResponseHandler implements BleSocketListener {
    final DeviceSettingConnector owner;
    /**
     * The last chunk handled; an identical chunk arriving right after it is dropped.
     */
    private byte[] lastData;
    /**
     * Hex text of the frame being assembled. It is null when no frame is open, so continuation
     * chunks that arrive without a header are ignored.
     */
    StringBuilder buffer;
    /**
     * Hex characters still expected for the open frame; the frame is complete once this reaches
     * zero or below.
     */
    int remaining;

    SettingResponseHandler(DeviceSettingConnector owner) {
        this.owner = owner;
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
    public void onClientConnecting(BleClient client) {
    }

    @Override
    public void onClientConnected(BleClient client) {
        String address = client.getAddress();
        // Ignores other devices and a device already marked as timed out.
        if (address == null || owner.device == null || !address.equals(owner.device.address) || owner.device.isTimeout) {
            return;
        }
        if (!owner.running) {
            return;
        }
        // Arms the read-setting stage timer (1500 ms) before the request is written.
        owner.startTimer(TimeOut.SendGetDeviceSettingCommand, 1500);
        owner.connection.write(HexString.hexToBuffer(CommandUtilsWrapper.getReturnSettingCommand()));
    }

    @Override
    public void onClientDisconnected(BleClient client) {
    }

    @Override
    public void onClientFound(BleClient client) {
    }

    private void handleResponse(byte[] data) {
        if (lastData != null && Arrays.equals(lastData, data)) {
            return;
        }
        lastData = data;
        String hex = HexString.bufferToHex(data);
        // A chunk starting with 550001 opens a new frame and discards any partly built one. Hex
        // characters 6 and 7, the fourth byte, hold the length.
        if (hex.startsWith("550001") && hex.length() >= 8) {
            buffer = new StringBuilder(hex);
            byte[] lengthBytes = HexString.hexToBuffer(hex.substring(6, 8));
            byte[] padded = new byte[4];
            // Left-pads the single length byte into four bytes before converting it to an int.
            System.arraycopy(lengthBytes, 0, padded, 4 - lengthBytes.length, lengthBytes.length);
            // Worked example: a length byte of 0x0A gives (10 - 1) * 2 = 18 hex characters after
            // the first three bytes. A 20-character first chunk carries 14 of them, leaving 4 for
            // later chunks.
            remaining = (IntegerUtils.bytesToInt2(padded, 0) - 1) * 2 - (hex.length() - 6);
        } else if (buffer != null) {
            buffer.append(hex);
            remaining -= hex.length();
        } else {
            return;
        }
        // Waits for more chunks until the count drops to zero or below.
        if (remaining > 0) {
            return;
        }
        byte[] frame = HexString.hexToBuffer(buffer.toString());
        // Clears the buffer so the next chunk must start a new frame.
        buffer = null;

        if (CommandUtilsWrapper.isReturnSettingResult(frame)) {
            if (CommandUtilsWrapper.getReturnSettingResultStatus(frame)) {
                String id = CommandUtilsWrapper.getReturnSettingDeviceIdResult(frame);
                // Only a device id carrying the SDK prefix gets the new setting; any other id
                // falls through to handleTimeout.
                if (!TextUtils.isEmpty(id) && id.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)) {
                    // Arms the write stage timer before the write command is sent.
                    owner.startTimer(TimeOut.WriteSetting, 1500);
                    // header + device id + "00" + yyMMddHHmm + device type + "0E0F", 32 characters
                    StringBuilder s = new StringBuilder();
                    s.append(CommandUtilsWrapper.getReturnSettingResult(frame).substring(0, 4));
                    s.append(owner.newAddress);
                    s.append("00");
                    s.append(new SimpleDateFormat("yyMMddHHmm").format(Calendar.getInstance().getTime()));
                    s.append(CommandUtilsWrapper.getReturnSettingDeviceTypeStringResult(frame));
                    s.append("0E0F");
                    // If the built text is not exactly 32 characters, nothing is written and no
                    // failure is reported here.
                    if (s.toString().trim().length() == 32) {
                        String cmd = CommandUtilsWrapper.getSettingCommand(s.toString().trim(), "00000000");
                        owner.connection.write(HexString.hexToBuffer(cmd));
                    }
                    return;
                }
            }
        } else if (CommandUtilsWrapper.isSettingResult(frame)) {
            if (CommandUtilsWrapper.getSettingResultStatus(frame)) {
                // Reports done, then clears the read-setting status flag in the command helper.
                owner.notifySettingDone(owner.device);
                CommandUtilsWrapper.isReadSettingCommandStatus(false);
                return;
            }
        } else {
            return;
        }
        // Reached by a failed or rejected reply of either kind; it is reported with no stage.
        owner.handleTimeout(owner.device, null);
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Data after a timeout or after the owner stopped is dropped before reassembly, so a
        // partly built frame stays as it was.
        if (owner.device.isTimeout || !owner.running) {
            return;
        }
        handleResponse(data);
    }
}
