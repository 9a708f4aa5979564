/*
 * Drives one read-then-write of a device's settings over a BLE GATT connection. start connects to
 * the device and arms a connect timeout. ManagerGattCallback then discovers services, reads the
 * current settings and writes new ones, rearming the timeout at each stage through
 * scheduleTimeout. Each listener call is posted to the main thread by a notify runnable, and the
 * success, fail and exception runnables end the run by calling stop. The running flag, the current
 * timeOut stage and the device's isTimeout flag are shared with those runnables and the callback,
 * so late events are ignored.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport;
import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.SettingListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.HexString;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

/**
 * 更新或获取终端连接的类
 */
@TargetApi(18)
public class DeviceSettingManager {

    /**
     * Created with this manager, so on each GATT event the callback reads gatt, device, running
     * and timeOut from it.
     */
    private BluetoothGattCallback gattCallback = new ManagerGattCallback(this);
    private Context context;
    private BluetoothAdapter adapter;
    private long timeoutMs;
    BluetoothDevice device;
    /**
     * Written into every new setting in place of the ID the device reports.
     */
    String deviceId;
	BluetoothGatt gatt;
    /**
     * Stage of the timeout armed last. A firing timeout runnable acts only while its stage still
     * equals this field, so arming a new stage silences the older one.
     */
    TimeOut timeOut;
    SettingListener listener;
    /**
     * Set by start and cleared by stop. The notify and timeout runnables check it, so nothing is
     * reported after a run ends.
     */
    boolean running;
    TextView logView;

    /**
     * 构造函数
     *
     * @param context
     *            上下文
     * @param adapter
     *            蓝牙配置
     * @param device
     *            连接的设备
     * @param deviceId
     *            设备编号
     * @param timeoutMs
     *            超时时间
     */
    public DeviceSettingManager(Context context, BluetoothAdapter adapter,
                                BluetoothDevice device, String deviceId, long timeoutMs) {
        this.context = context;
        this.adapter = adapter;
        this.device = device;
        this.deviceId = deviceId;
        this.timeoutMs = timeoutMs;
    }

    /**
     * 更新或者获取终端信息
     */
    public void start() {
        // A second start while a run is active is ignored rather than opening another connection.
        if (running) {
            return;
        }
        running = true;
        // Clears the stage so a timeout left from an earlier run cannot match and fire.
        timeOut = null;

        // onStart is posted before the checks below, so it is queued even when the run then ends
        // with an exception.
        notifyStart(device);
        //判断是否先读再写，否则通知异常
        if (CommandUtilsWrapper.isReadSettingCommand()) {
            //判断蓝牙是否可用
            if (BluetoothSupport.isBleSupported(context) && BluetoothSupport.isBluetoothEnabled(context)) {
                // Drops any connection left from an earlier attempt before opening a new one.
                closeGatt();
                // Resets the flag that the timeout runnable sets, because the GATT callbacks
                // ignore a device marked as timed out.
                device.isTimeout = false;
                android.bluetooth.BluetoothDevice gattDevice = adapter.getRemoteDevice(device.address);
                // Armed before connecting, so a device that never answers is reported with the
                // Connect stage. scheduleTimeout raises any delay below 1000 ms to 1000.
                scheduleTimeout(TimeOut.Connect, 5000);
                // autoConnect is false, so this is a direct connection attempt.
                gatt = gattDevice.connectGatt(context, false, gattCallback);
            } else {
                notifyException(new ClientException("蓝牙不可用或不支持BLE"));
            }
        } else {
            //所有写参数之前都要先发送读取操作
            notifyException(new ClientException("要先读取参数成功后才能写入参数"));
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // Clearing running and the stage makes any notify or timeout runnable still queued return
        // without effect.
        running = false;
        timeOut = null;
        device.isTimeout = false;
        closeGatt();
    }

    /**
     * 设置Log记录界面
     */
    public void setLogView(TextView logView) {
        this.logView = logView;
    }

    /**
     * 返回是否Running
     * @return running
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 设置回调接口
     * @param listener listener
     */
    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    /**
     * Converts the hex command to bytes and sends it as an acknowledged write. Does nothing after
     * stop has cleared gatt, or before a characteristic has been found.
     */
    void writeValue(BluetoothGattCharacteristic characteristic, String hexValue) {
        if (gatt == null || characteristic == null) {
            return;
        }
        characteristic.setValue(HexString.hexToBuffer(hexValue));
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        gatt.writeCharacteristic(characteristic);
    }

    private void notifyStart(BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new ManagerNotifyStartRunnable(this, device));
    }

    final void notifySuccess(BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new ManagerNotifySuccessRunnable(this, device));
    }

    void notifyFail(BluetoothDevice device, TimeOut timeOut) {
        MainThreadExecutor.getInstance().execute(new ManagerNotifyFailRunnable(this, device, timeOut));
    }

    private void notifyException(ClientException exception) {
        MainThreadExecutor.getInstance().execute(new ManagerNotifyExceptionRunnable(this, exception));
    }

    /**
     * Records the stage, then posts a runnable that fails the run after the delay unless the stage
     * has changed or the run has stopped. For example, a delay of 500 is posted as 1000 ms.
     */
    void scheduleTimeout(TimeOut timeOut, int delay) {
        this.timeOut = timeOut;
        MainThreadExecutor.getInstance().executeDelayed(
                new ManagerTimeoutRunnable(this, timeOut), Math.max(delay, 1000));
    }

    /**
     * The view is checked here and again in the runnable, since it may be cleared before the post
     * runs.
     */
    private void appendLog(String text) {
        if (logView == null) {
            return;
        }
        MainThreadExecutor.getInstance().execute(new ManagerAppendLogRunnable(this, text));
    }

    /**
     * disconnect and close each have their own guard, so a failure in the first still lets close
     * run. Nulling gatt makes writeValue stop writing.
     */
    private void closeGatt() {
        if (gatt != null) {
            try {
                gatt.disconnect();
            } catch (Exception ignored) {}
            try {
                gatt.close();
            } catch (Exception ignored) {}
            gatt = null;
        }
    }

}
