/*
 * Rebuilds the device's reply to the read-setting command from socket chunks and reports the
 * parsed settings to the SocketReadConnector. onConnected sends the command and arms a 1.5 s
 * ReadSetting timeout. onDataReceived then passes chunks to handleData while the connector is
 * started and the device has not timed out. handleData keeps the partial reply in responseBuffer
 * and the number of hex characters still missing in expectedLength.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.text.TextUtils;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.IntegerUtils;

import java.util.Arrays;

class SocketDataListener implements client.android.yixiaotong.sdk.bluetooth.socket.SocketListener {

    final SocketReadConnector connector;

    SocketDataListener(SocketReadConnector connector) {
        this.connector = connector;

        lastData = null;
        expectedLength = 0;
    }

    private byte[] lastData;

    public int expectedLength;

    public StringBuilder responseBuffer;

    private void handleData(byte[] data) {
        // A chunk identical to the previous one is dropped as a repeat.
        if (lastData != null && Arrays.equals(lastData, data)) {
            return;
        }
        lastData = data;
        String _response = HexString.bufferToHex(data);
        // Only a chunk that starts with 550001 and has at least 8 hex characters begins a reply;
        // anything else is a continuation.
        if (!_response.startsWith("550001") || _response.length() < 8) {
            // 续包：追加到已开始的响应中
            if (responseBuffer == null) {
                // A continuation that arrives with no reply in progress is dropped.
                return;
            }
            responseBuffer.append(_response);
            expectedLength -= _response.length();

        } else {
            // 首包：第4个字节为长度，计算还需接收的十六进制字符数
            responseBuffer = new StringBuilder();
            responseBuffer.append(_response);
            byte tempbyte[] = HexString.hexToBuffer(_response.substring(6, 8));
            byte end[] = new byte[4];
            System.arraycopy(tempbyte, 0, end, 4 - tempbyte.length, tempbyte.length);
            // If the length byte reads as 10 and the first chunk has 20 hex characters,
            // expectedLength is (10-1)*2-(20-6)=4, so one more 4-character chunk completes the
            // reply.
            expectedLength = (IntegerUtils.bytesToInt2(end, 0) - 1) * 2 - (_response.length() - 6);
        }
        // The buffer is cleared before parsing, so a late continuation is dropped instead of being
        // appended to a finished reply.
        if (expectedLength <= 0 && responseBuffer != null) {
            byte[] responseBytes = HexString.hexToBuffer(responseBuffer.toString());
            responseBuffer = null;
            if (CommandUtilsWrapper.isReturnSettingResult(responseBytes)) {
                if (CommandUtilsWrapper.getReturnSettingResultStatus(responseBytes)) {
                    String deviceId = CommandUtilsWrapper.getReturnSettingDeviceIdResult(responseBytes);
                    if (!TextUtils.isEmpty(deviceId) && deviceId.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)) {
                        CommandUtilsWrapper.isReadSettingCommandStatus(true);
                        connector.postDeviceMessage(connector.device, CommandUtilsWrapper.getReturnSettingResult(responseBytes));
                        return;
                    }
                }
                // A setting reply with a failed status, or with a device ID lacking the SDK
                // prefix, is reported with a null timeout type; other complete replies produce no
                // report.
                connector.notifyTimeOutStatus(connector.device, null);
            }
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
        if (connector.device.isTimeout) {
            return;
        }
        if (!connector.started) {
            return;
        }
        handleData(data);
    }

    @Override
    public void onConnecting(client.android.yixiaotong.sdk.bluetooth.socket.SocketEndpoint endPoint) {
    }

    @Override
    public void onConnected(client.android.yixiaotong.sdk.bluetooth.socket.SocketEndpoint endPoint) {
        final String address = endPoint.getAddress();
        if (address == null) {
            return;
        }
        if (connector.device != null && address.equals(connector.device.address) && !connector.device.isTimeout) {
            if (!connector.started) {
                return;
            }
            connector.startTimeOut(TimeOut.ReadSetting, 1500);
            // Resetting lastData lets the first reply chunk through even if it equals a chunk seen
            // earlier.
            lastData = null;
            String controlPacket = CommandUtilsWrapper.getReturnSettingCommand();
            connector.socket.write(HexString.hexToBuffer(controlPacket));
        }
    }

    @Override
    public void onDisconnected(client.android.yixiaotong.sdk.bluetooth.socket.SocketEndpoint endPoint) {

    }

    @Override
    public void onConnectFailed(client.android.yixiaotong.sdk.bluetooth.socket.SocketEndpoint endPoint) {

    }

    @Override
    public void onServiceDisconnected() {
    }

    @Override
    public void onConnectTimeout() {
    }

    @Override
    public void onConnectAbandoned() {
    }

    @Override
    public void onListenStarted() {
    }

    @Override
    public void onHeartbeatLost() {
    }

}
