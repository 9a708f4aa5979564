/*
 * Drives one BLE exchange that writes changed settings to a device. It refuses to start unless
 * CommandUtilsWrapper.isReadSettingCommand() is true, and reports an error instead. Once allowed,
 * startSetting connects a BleSocket whose SettingResponseHandler receives the socket events.
 * Timeouts work by reference: startTimer records the step in currentTimeout, and a
 * SettingTimeoutTask reports only while it still matches, so each new step supersedes the last.
 * Listener notices are queued on MainThreadExecutor as tasks that receive this object.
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
import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.SettingListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

/**
 * 更改设备设置
 */
@TargetApi(18)
public class DeviceSettingConnector {
    /**
     * Set from the constructor's fakeDuration. startTimer takes its own delayMillis parameter,
     * which shadows this field.
     */
    private long delayMillis = 0;
    SettingListener listener;
    private BleSocketListener socketListener = new SettingResponseHandler(this);

    private Context context;
    TextView logView;
    boolean running;
    BluetoothDevice device;
    String newAddress;

    BleSocket connection;
    TimeOut currentTimeout;

    public DeviceSettingConnector(Context context, BluetoothDevice device, String newAddress,
                                  long fakeDuration) {
        this.context = context;
        this.device = device;
        this.newAddress = newAddress;
        this.delayMillis = fakeDuration;
    }

    private void notifyDeviceConnected(final BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new SettingConnectTask(this, device));
    }

    void handleTimeout(final BluetoothDevice device, final TimeOut timeout) {
        MainThreadExecutor.getInstance().execute(new SettingFailureTask(this, device, timeout));
    }

    /**
     * Uses the parameter, not the field of the same name. The delay is floored at 1000 ms, so 300
     * becomes 1000 while 5000 is kept.
     */
    void startTimer(final TimeOut timeout, int delayMillis) {
        currentTimeout = timeout;
        MainThreadExecutor.getInstance().executeDelayed(
                new SettingTimeoutTask(this, timeout),
                Math.max(delayMillis, 1000));
    }

    private void notifyError(final ClientException error) {
        MainThreadExecutor.getInstance().execute(new SettingErrorTask(this, error));
    }

    private void appendLog(final String text) {
        if (logView == null)
            return;

        MainThreadExecutor.getInstance().execute(new SettingLogAppender(this, text));
    }

    final void notifySettingDone(final BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new SettingSuccessTask(this, device));
    }

    /**
     * Each step is wrapped separately so a failing stopScan or disconnect does not skip close; the
     * field is nulled so a second call is a no-op.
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
     * Ignored while running. The connect notice is queued first, so it goes out on both error
     * paths too.
     */
    public void startSetting() {
        if (running)
            return;
        running = true;
        currentTimeout = null;
        notifyDeviceConnected(device);

        // Checked before any Bluetooth work, so when it fails no socket or timer is created.
        if (CommandUtilsWrapper.isReadSettingCommand()) {
            if (BluetoothSupport.isBleAvailable(context)
                    && BluetoothSupport.checkAddress(context, device.address)) {
                closeConnection();
                device.isTimeout = false; // 重置超时状态
                // Armed before connecting, so a connection that never completes ends in
                // handleTimeout after 5 s unless a later step replaces currentTimeout.
                startTimer(TimeOut.Connect, 5000);
                connection = new BleSocket(context, socketListener);
                connection.connect(new BleClient(device.name, device.address, true));
            } else {
                notifyError(new ClientException("蓝牙不可用或不支持BLE"));
            }
        } else {
            notifyError(new ClientException("要先读取参数成功后才能写入参数"));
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
    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing running and currentTimeout makes pending SettingTimeoutTask instances return
     * without reporting.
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
