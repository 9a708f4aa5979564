/*
 * Receives socket callbacks for one OpenSocketRunnable and joins device replies into whole frames.
 * It then runs a command sequence. Finding the owner's device sends a settings request. A valid
 * settings reply sends a connect command. A connect reply leads to a confirm command or an
 * OfflineCountTask, and confirm or abort replies end in owner.onConfirmSuccess,
 * owner.notifyFailure or another connect. The online flag is set from network availability after
 * the settings reply and picks online or offline command variants from then on. Partial frame
 * state is kept in buffer and remainingLength between callbacks.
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
import client.android.yixiaotong.sdk.utils.NetworkUtils;
import client.android.yixiaotong.sdk.utils.executor.AsyncQueueExecutor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 连接结果接收处理器
 *
 */
class ConnectResultHandler implements SocketListener
{
    /**
     * Supplies the device, socket, context, connectParam, balance fields, timeouts and result
     * callbacks used throughout.
     */
    final OpenSocketRunnable owner;
    ConnectResultHandler(OpenSocketRunnable owner)
    {
        this.owner = owner;
        // No previous chunk at start, so the first data received is never dropped as a repeat.
        lastData = null;
        remainingLength = 0;
    }
    //是否在线消费
    boolean online;
    /**
     * Device number taken from the connect reply and put into the confirm command.
     */
    private String deviceHexNo;
    /**
     * Last raw chunk received, kept only to skip an immediate repeat of the same bytes.
     */
    private byte[] lastData;
    /**
     * Hex text of the frame being assembled; null when no frame is in progress.
     */
    public StringBuilder buffer;
    /**
     * Hex characters still expected before the frame is complete; zero or below means complete.
     */
    public int remainingLength;
    /**
     * 拼接设备返回的数据帧，收齐后解析并处理结果
     * @param data 收到的数据
     */
    private void parseFrame(byte[] data)
    {
        // A chunk equal byte for byte to the previous one is ignored, so two identical chunks in a
        // row count once.
        if(lastData != null && Arrays.equals(lastData, data)){
            return;
        }
        lastData = data;
        String hexData = HexString.bufferToHex(data);
        // 帧头为 550001，其后一个字节为帧长度
        if(hexData.startsWith("550001")
                && hexData.length() >= 8)
        {
            // A new header starts a fresh buffer and discards any partly assembled frame.
            buffer = new StringBuilder();
            buffer.append(hexData);
            // The fourth byte, hex characters 6 to 8, is the length; it is right-aligned into four
            // big-endian bytes to read it as an int.
            String lengthHex = hexData.substring(6, 8);
            byte[] lb = HexString.hexToBuffer(lengthHex);
            byte[] nlb = new byte[4];
            System.arraycopy(lb, 0, nlb, 4 - lb.length, lb.length);
            int length = IntegerUtils.bytesToInt2(nlb, 0);
            // Example: length byte 0x0A gives 10, so frameLength is (10-1)*2 = 18 hex characters
            // after the 6-character header; a first chunk of 20 hex characters leaves 18-(20-6) =
            // 4 characters still to come.
            int frameLength = (length - 1) * 2;
            int currentLength = hexData.length();
            remainingLength = frameLength - (currentLength - 6);
        }
        else{
            // A chunk without a header while no frame is open is dropped.
            if (buffer == null) {
                return;
            }
            buffer.append(hexData);
            // May go below zero if a chunk carries more than expected; the frame is still treated
            // as complete.
            remainingLength -= hexData.length();
        }
        if(remainingLength > 0 || buffer == null){
            return;
        }
        hexData = buffer.toString();
        byte[] src = HexString.hexToBuffer(hexData);
        // Cleared so the next chunk must start with a header again.
        buffer = null;
        // check reply result
        if(CommandUtilsWrapper.isReturnSettingResult(src)){
            //是否状态获取成功
            boolean status = CommandUtilsWrapper.getReturnSettingResultStatus(src);
            if(status){
                String deviceId = CommandUtilsWrapper.getReturnSettingDeviceIdResult(src);
                //是否是本系统的设备、
                if(!TextUtils.isEmpty(deviceId) && deviceId.startsWith(LeXiaoTongSDK.DEVICEID_PREFIX)){
                    // Network availability is sampled here once and fixes online for the rest of
                    // this exchange.
                    online = NetworkUtils.isNetworkAvailable(owner.context);
                    sendConnectCommand();
                    return;
                }
            }
            owner.notifyFailure(owner.device, null, "终止消费失败");
        }
        else if(CommandUtilsWrapper.isConnectResult(src)){
            // Connect status 0 continues, 2 continues only when online, and 1, 15 and any other
            // value fail.
            short result = CommandUtilsWrapper.getConnectResultStatus(src);
            if(result == 0){
                // When online, status 0 passes user id, balance and time to OfflineCountTask on
                // the async queue instead of confirming here.
                if(online){
                    deviceHexNo = CommandUtilsWrapper.getConnectResultDeviceHexNo(src);
                    long userId = CommandUtilsWrapper.getConnectResultUserId(src);
                    // A negative balance is clamped to 0 before the cast to short.
                    short balance = (short) Math.max(0, CommandUtilsWrapper.getConnectResultBalance(src));
                    String timeString = CommandUtilsWrapper.getConnectResultTime(src);
                    try {
                        // The device time has no year. Example: "0315142530" becomes the current
                        // year plus "-03-15 14:25:30". If parsing fails, the current time is used.
                        Date date = new SimpleDateFormat("MMddHHmmss").parse(timeString);
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        timeString = String.valueOf(year) + new SimpleDateFormat("-MM-dd HH:mm:ss").format(date);
                    }
                    catch (ParseException e) {
                        timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    }
                    OrderBean frame = new OrderBean();
                    frame.studentNo = userId;
                    frame.money = balance;
                    frame.time = timeString;
                    AsyncQueueExecutor.getInstance().execute(
                            new OfflineCountTask(ConnectResultHandler.this, frame));
                }
                else{
                    deviceHexNo = CommandUtilsWrapper.getConnectResultDeviceHexNo(src);
                    sendConfirmCommand();
                }
            }
            else if(result == 1){
                owner.notifyFailure(owner.device, null, "连接失败");
            }
            else if(result == 2){
                // Status 2 online still proceeds to confirm. Offline, it is reported as
                // insufficient balance.
                if(online){
                    deviceHexNo = CommandUtilsWrapper.getConnectResultDeviceHexNo(src);
                    sendConfirmCommand();
                }
                else{
                    owner.notifyFailure(owner.device, null, "余额不足");
                }
            }
            else if(result == 15){
                owner.notifyFailure(owner.device, null, "设备正忙,无法使用");
            }
            else {
                owner.notifyFailure(owner.device, null, "连接失败");
            }
        }
        else if(CommandUtilsWrapper.isConfirmResult(src)){
            // Confirm status 0 and 3 both count as success, and 5 resends the connect command.
            // Every other value reports a failure with its own message.
            short result = CommandUtilsWrapper.getConfirmResultStatus(src);
            if(result == 0){
                owner.onConfirmSuccess(owner.device, online);
            }
            else if(result == 1){
                owner.notifyFailure(owner.device, null, "连接失败,确认订单上传失败");
            }
            else if(result == 2){
                owner.notifyFailure(owner.device, null, "连接失败,余额不足");
            }
            else if(result == 3){
                owner.onConfirmSuccess(owner.device, online);
            }
            else if(result == 5) {
                sendConnectCommand();
            }
            else if(result == 13){
                owner.notifyFailure(owner.device, null, "空间不足,不允许脱网消费");
            }
            else if(result == 14){
                owner.notifyFailure(owner.device, null, "写存储器失败");
            }
            else if(result == 15){
                owner.notifyFailure(owner.device, null, "设备正忙,无法使用");
            }
            else{
                owner.notifyFailure(owner.device, null, "连接失败,确认订单上传失败");
            }
        }
        else if(CommandUtilsWrapper.isAbortResult(src)){
            // A successful abort reply restarts with a fresh connect command.
            boolean status = CommandUtilsWrapper.getAbortResultStatus(src);
            if(status){
                sendConnectCommand();
            }
            else{
                owner.notifyFailure(owner.device, null, "连接失败,请重启设备");
            }
        }
    }
    /**
     * 发送连接开始消费命令指令
     */
    final void sendConnectCommand(){
        String sendString;
        // online, fixed by the settings reply, selects which connect command is built from
        // owner.connectParam.
        if(online){
            sendString = CommandUtilsWrapper.getOnlineConnectCommand(owner.connectParam);
        }
        else{
            sendString = CommandUtilsWrapper.getOfflineConnectCommand(owner.connectParam);
        }
        // The SendConnect timeout is armed before the bytes are written.
        owner.writeTimeout(TimeOut.SendConnect, 1500);
        byte[] sendBuffer = HexString.hexToBuffer(sendString);
        owner.socket.write(sendBuffer);
    }

    /**
     * 发送确认订单指令
     * void
     */
    final void sendConfirmCommand(){
        // Refreshes balance and student number from owner.queryBalanceInfo; a null result keeps
        // the values already on the owner.
        owner.balanceInfo = owner.queryBalanceInfo();
        if (owner.balanceInfo!=null){
                owner.balance =owner.balanceInfo.balance;
                owner.studentNo =owner.balanceInfo.studentNo;
        }
        String sendString;
        if(online){
            // A zero balance arms FailConnect with 100 and sends nothing. A negative balance
            // returns without arming any timeout.
            if(owner.balance == 0){
                owner.writeTimeout(TimeOut.FailConnect, 100);
                return;
            }
            if(owner.balance<=0)return;
            sendString = CommandUtilsWrapper.getOnlineConfirmCommand(owner.studentNo,
                    owner.balance, deviceHexNo);
        }
        else{
            if(owner.balance == 0){
                owner.writeTimeout(TimeOut.FailConnect, 100);
                return;
            }
            if(owner.balance<=0)return;
            sendString = CommandUtilsWrapper.getOfflineConfirmCommand(owner.studentNo, owner.balance, deviceHexNo);
        }
        owner.writeTimeout(TimeOut.SendConfirm, 1500);
        byte[] sendBuffer = HexString.hexToBuffer(sendString);
        owner.socket.write(sendBuffer);
    }
    /**
     * 发送终止消费指令
     * void
     */
    private void sendAbortCommand(){
        String sendString = CommandUtilsWrapper.getAbortCommand();
        owner.writeTimeout(TimeOut.SendAbort, 1500);
        byte[] sendBuffer = HexString.hexToBuffer(sendString);
        owner.socket.write(sendBuffer);
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Data is ignored once the device has timed out or the owner is no longer running.
        if(owner.device.isTimeout){
            return;
        }
        if(!owner.running)return;
        parseFrame(data);
    }

    @Override
    public void onDeviceFound(SocketEvent event) {
        String address = event.getAddress();
        if(address == null)
            return;
        // Only the owner's own device, matched by address and not timed out, starts the exchange
        // by requesting its settings.
        if(owner.device!=null &&  address.equals(owner.device.address) && !owner.device.isTimeout) {
            if(!owner.running)return;
            //请求设备设置信息
            owner.writeTimeout(TimeOut.SendGetDeviceSettingCommand, 1500);
            String sendString = CommandUtilsWrapper.getReturnSettingCommand();
            byte[] sendBuffer = HexString.hexToBuffer(sendString);
            owner.socket.write(sendBuffer);
        }
    }

    /**
     * The remaining socket callbacks take no action here.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onStart() {
    }
    @Override
    public void onStop() {
    }
    @Override
    public void onOpen() {
    }
    @Override
    public void onWriteDone(SocketEvent event) {

    }
    @Override
    public void onClose() {

    }

    @Override
    public void onSocketError(SocketEvent event) {

    }

    @Override
    public void onSent(SocketEvent event) {

    }
}
