/*
 * Drives one BLE exchange that writes a new address to a device: startSetting connects a BleSocket
 * whose NameResponseHandler requests the device's settings, sends the address command and reports
 * the outcome back here. Every step arms a timeout through startTimer. A NameTimeoutTask reports
 * only if its TimeOut is still currentTimeout, so each new step supersedes the earlier one, and
 * stopSetting silences all of them. Listener notices are queued on MainThreadExecutor as tasks
 * that receive this object.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.socket.BleClient;
import client.android.yixiaotong.sdk.bluetooth.socket.BleSocket;
import client.android.yixiaotong.sdk.bluetooth.socket.BleSocketListener;
import client.android.yixiaotong.sdk.bluetooth.support.BluetoothSupport;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.SettingNameListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

/**
 * 设置设备信息(名称)
 */
@TargetApi(18)
public class DeviceNameSetter {

    SettingNameListener listener;
    private BleSocketListener socketListener = new NameResponseHandler(this);

    private Context context;
    TextView logView;
    boolean running;
    BluetoothDevice device;
    String newAddress;

    BleSocket connection;
    TimeOut currentTimeout;

    public DeviceNameSetter(Context context, BluetoothDevice device, String newAddress) {
        this.context = context;
        this.device = device;
        this.newAddress = newAddress;
    }

    private void notifyDeviceConnected(final BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new NameConnectTask(this, device));
    }

    void handleTimeout(final BluetoothDevice device, final TimeOut timeout) {
        MainThreadExecutor.getInstance().execute(new NameFailureTask(this, device, timeout));
    }

    /**
     * Records the step before queuing its check, so an older pending check stops matching. The
     * delay has a floor of 1000 ms: 500 becomes 1000, while 1500 and 5000 are kept.
     */
    void startTimer(final TimeOut timeout, int delayMillis) {
        currentTimeout = timeout;
        MainThreadExecutor.getInstance().executeDelayed(
                new NameTimeoutTask(this, timeout),
                Math.max(delayMillis, 1000));
    }

    private void notifyError(final ClientException error) {
        MainThreadExecutor.getInstance().execute(new NameErrorTask(this, error));
    }

    private void appendLog(final String text) {
        if (logView == null)
            return;

        MainThreadExecutor.getInstance().execute(new NameLogAppender(this, text));
    }

    final void notifyNameSet(final BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new NameSuccessTask(this, device));
    }

    /**
     * Each teardown step has its own try so one failure does not skip the rest; nulling the field
     * makes repeated calls do nothing.
     */
    private void closeConnection() {
        if (connection != null) {
            try {
                connection.stopScan();
            } catch (Exception e) {
            }
            try {
                connection.disconnect();
            } catch (Exception e) {
            }
            try {
                connection.close();
            } catch (Exception e) {
            }
            connection = null;
        }
    }

    /**
     * Ignored while already running. The connect notice is queued before the availability and
     * address checks, so it is sent even when the error path follows.
     */
    public void startSetting() {
        if (running)
            return;
        running = true;
        currentTimeout = null;
        notifyDeviceConnected(device);

        if (BluetoothSupport.isBleAvailable(context)
                && BluetoothSupport.checkAddress(context, device.address)) {
            closeConnection();
            device.isTimeout = false; // 重置超时状态
            // Armed before the socket is created, so a connect that never completes ends in
            // handleTimeout after 5 s unless a later step replaces currentTimeout.
            startTimer(TimeOut.Connect, 5000);
            connection = new BleSocket(context, socketListener);
            connection.connect(new BleClient(device.name, device.address, true));
        } else {
            notifyError(new ClientException("蓝牙不可用或不支持BLE"));
        }
    }

    /**
     * 显示Log的区域
     */
    public void setLogView(TextView view) {
        logView = view;
    }

    /**
     * 设置过程的侦听器
     */
    public void setListener(SettingNameListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing running and currentTimeout makes any pending NameTimeoutTask return without
     * reporting.
     */
    public void stopSetting() {
        running = false;
        currentTimeout = null;
        device.isTimeout = false;
        closeConnection();
    }

    public boolean isRunning() {
        return running;
    }

}
