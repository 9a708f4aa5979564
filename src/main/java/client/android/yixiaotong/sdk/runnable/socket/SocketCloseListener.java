/*
 * Runs the close exchange for one SocketCloseConnector over its socket. When the target device is
 * found, it requests the device setting. Each reply is reassembled from hex chunks into a frame
 * and handled by kind, and every command sent first arms a 1500 ms stage timer on the owner. A
 * valid setting reply leads to the connect command. A successful connect result builds an
 * OrderBean, asks on AsyncQueueExecutor whether to upload it, then either confirms or reports the
 * device ready. Failures end in postStatus with a message.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.text.TextUtils;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.bluetooth.socket.SocketEvent;
import client.android.yixiaotong.sdk.bluetooth.socket.SocketListener;
import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.IntegerUtils;
import client.android.yixiaotong.sdk.utils.executor.AsyncQueueExecutor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * The close protocol over the socket, as GattCallbackHandler runs it over GATT: settings request,
 * connect command, order upload, confirm; busy devices of this account get an abort first.
 */
class SocketCloseListener implements SocketListener {
    final SocketCloseConnector owner;
    /**
     * Device number from the last successful connect result; it is sent back in the confirm
     * command.
     */
    private String connectedDeviceNo;
    /**
     * The last chunk handled; an identical chunk arriving right after it is dropped.
     */
    private byte[] lastData;
    /**
     * Hex text of the frame being assembled, or null when no frame is open.
     */
    StringBuilder buffer;
    /**
     * Hex characters still expected for the open frame; the frame is complete at zero or below.
     */
    int remainingLength;

    SocketCloseListener(SocketCloseConnector owner) {
        this.owner = owner;
    }

    /**
     * Skips the write without error when the owner has no socket.
     */
    private void write(String command) {
        if (owner.socket != null) {
            owner.socket.write(HexString.hexToBuffer(command));
        }
    }

    final void sendConnectCommand() {
        // The timer firing counts as success, as on the GATT path.
        owner.startTimeOutWithCallback(TimeOut.SendConnect, 1500, new DeviceReadyTask(owner, owner.device));
        write(CommandUtilsWrapper.getOnlineConnectCommand(owner.sessionId));
    }

    /**
     * Like the connect stage, the confirm stage reports the device ready when its timer fires. The
     * command carries the session id, the owner's status and the stored device number.
     */
    final void sendConfirmCommand() {
        owner.startTimeOutWithCallback(TimeOut.SendConfirm, 1500, new DeviceReadyTask(owner, owner.device));
        write(CommandUtilsWrapper.getOnlineConfirmCommand(owner.sessionId, owner.status, connectedDeviceNo));
    }

    /**
     * Unlike the connect and confirm stages, this timer carries no ready callback.
     */
    private void sendAbortCommand() {
        owner.startTimeOut(TimeOut.SendAbort, 1500);
        write(CommandUtilsWrapper.getAbortCommand());
    }

    private void parseFrame(byte[] data) {
        if (lastData != null && Arrays.equals(lastData, data)) {
            return;
        }
        lastData = data;
        String hex = HexString.bufferToHex(data);
        if (hex.startsWith("550001") && hex.length() >= 8) {
            buffer = new StringBuilder(hex);
            byte[] lb = HexString.hexToBuffer(hex.substring(6, 8));
            byte[] nlb = new byte[4];
            System.arraycopy(lb, 0, nlb, 4 - lb.length, lb.length);
            // Worked example: a length byte of 0x05 means (5 - 1) * 2 = 8 hex characters after the
            // header. A 14-character first chunk carries all 8, so remainingLength is 0 and the
            // frame completes at once.
            remainingLength = (IntegerUtils.bytesToInt2(nlb, 0) - 1) * 2 - (hex.length() - 6);
        } else if (buffer != null) {
            buffer.append(hex);
            remainingLength -= hex.length();
        } else {
            return;
        }
        if (remainingLength > 0) {
            return;
        }
        byte[] src = HexString.hexToBuffer(buffer.toString());
        buffer = null;

        // Default failure message, used for a rejected setting reply and a failed abort; the busy
        // and status 1 branches replace it.
        String errorMessage = "终止消费失败";
        if (CommandUtilsWrapper.isReturnSettingResult(src)) {
            if (CommandUtilsWrapper.getReturnSettingResultStatus(src)) {
                String deviceId = CommandUtilsWrapper.getReturnSettingDeviceIdResult(src);
                // Only ids carrying the SDK prefix go on to the connect command.
                if (!TextUtils.isEmpty(deviceId) && deviceId.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)) {
                    sendConnectCommand();
                    return;
                }
            }
        } else if (CommandUtilsWrapper.isConnectResult(src)) {
            short result = CommandUtilsWrapper.getConnectResultStatus(src);
            // Status 0 means connected; the result's user id, balance and time fill the order.
            if (result == 0) {
                connectedDeviceNo = CommandUtilsWrapper.getConnectResultDeviceHexNo(src);
                final OrderBean order = new OrderBean();
                order.studentNo = CommandUtilsWrapper.getConnectResultUserId(src);
                // A negative balance is clamped to 0 before being narrowed to short.
                order.money = (short) Math.max(0, CommandUtilsWrapper.getConnectResultBalance(src));
                String time;
                try {
                    // The device time has no year, so MMddHHmmss is parsed and the current year is
                    // prefixed; 0315143005 becomes <year>-03-15 14:30:05. Unparseable text falls
                    // back to the current date and time.
                    Date date = new SimpleDateFormat("MMddHHmmss").parse(CommandUtilsWrapper.getConnectResultTime(src));
                    time = Calendar.getInstance().get(Calendar.YEAR) + new SimpleDateFormat("-MM-dd HH:mm:ss").format(date);
                } catch (ParseException e) {
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                }
                order.time = time;
                // The listener's upload decision is asked on AsyncQueueExecutor. True sends the
                // confirm command; false reports the device ready.
                AsyncQueueExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (owner.checkNeedUploadOrder(owner.device, order)) {
                            sendConfirmCommand();
                        } else {
                            owner.notifyDeviceReady(owner.device);
                        }
                    }
                });
                return;
            } else if (result == 15) {
                errorMessage = "设备正忙,无法使用";
                String busyNo = Long.toHexString(CommandUtilsWrapper.getConnectResultUserId(src));
                String ownNo = Long.toHexString(owner.sessionId);
                // Hex strings longer than 6 characters keep only what follows their first 5
                // characters before comparison; for example, 12345678 becomes 678.
                if (busyNo.length() > 6) {
                    busyNo = busyNo.substring(5);
                }
                if (ownNo.length() > 6) {
                    ownNo = ownNo.substring(5);
                }
                if (busyNo.equals(ownNo)) {
                    sendAbortCommand();
                    return;
                }
            } else if (result == 1) {
                errorMessage = "关阀失败";
            } else {
                owner.notifyDeviceReady(owner.device);
                return;
            }
        } else if (CommandUtilsWrapper.isConfirmResult(src)) {
            // Confirm status 5 starts over with the connect command; any other confirm status
            // reports the device ready.
            if (CommandUtilsWrapper.getConfirmResultStatus(src) == 5) {
                sendConnectCommand();
                return;
            }
            owner.notifyDeviceReady(owner.device);
            return;
        } else if (CommandUtilsWrapper.isAbortResult(src)) {
            // A successful abort reconnects when autoRetry is set and otherwise reports ready. A
            // failed abort falls through to the failure report.
            if (CommandUtilsWrapper.getAbortResultStatus(src)) {
                if (owner.autoRetry) {
                    sendConnectCommand();
                    return;
                }
                owner.notifyDeviceReady(owner.device);
                return;
            }
        } else {
            return;
        }
        // Reached only by the failure branches above; postStatus gets the message and no stage.
        owner.postStatus(owner.device, null, errorMessage);
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Ignores data once the device has timed out or the owner has stopped.
        if (owner.device.isTimeout || !owner.started) {
            return;
        }
        parseFrame(data);
    }

    @Override
    public void onDeviceFound(SocketEvent event) {
        String address = event.getAddress();
        // Only the owner's own device, not yet timed out, starts the exchange.
        if (address == null || owner.device == null || !address.equals(owner.device.address) || owner.device.isTimeout) {
            return;
        }
        if (!owner.started) {
            return;
        }
        owner.startTimeOut(TimeOut.SendGetDeviceSettingCommand, 1500);
        write(CommandUtilsWrapper.getReturnSettingCommand());
    }
}
