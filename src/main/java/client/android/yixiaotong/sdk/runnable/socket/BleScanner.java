/*
 * Runs a BLE scan and reports its progress through tasks queued on MainThreadExecutor. startScan
 * opens a fresh BleSocket wired to a ScanSocketListener, which calls back into notifyDeviceFound
 * and notifyScanFinished as the socket reports results. stopScan tears the socket down. The
 * scanning flag blocks repeated starts, and every posted task receives this scanner itself rather
 * than copies of its fields.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.socket.BleSocket;
import client.android.yixiaotong.sdk.bluetooth.socket.BleSocketListener;
import client.android.yixiaotong.sdk.bluetooth.support.BluetoothSupport;
import client.android.yixiaotong.sdk.runnable.listener.ScanListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

/**
 * Socket有关联的蓝牙扫描类
 */
@TargetApi(18)
public class BleScanner {

    ScanListener scanListener;

    private BleSocket connection;
    /**
     * One listener instance serves every socket this scanner creates, because startScan passes the
     * same object each time.
     */
    private BleSocketListener socketListener = new ScanSocketListener(this);

    private Context context;
    TextView logView;
    boolean scanning;

    public BleScanner(Context context) {
        this.context = context;
    }

    void notifyDeviceFound(final BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new DeviceFoundTask(this, device));
    }

    private void notifyError(final ClientException error) {
        MainThreadExecutor.getInstance().execute(new ScanErrorTask(this, error));
    }

    private void appendLog(final String text) {
        if (logView == null)
            return;

        MainThreadExecutor.getInstance().execute(new ScanLogAppender(this, text));
    }

    /**
     * Each teardown step has its own try, so a failing stopScan or disconnect still lets the later
     * steps run; nulling the field makes a second call do nothing.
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

    private void notifyScanStarted() {
        MainThreadExecutor.getInstance().execute(new ScanStartedTask(this));
    }

    final void notifyScanFinished() {
        MainThreadExecutor.getInstance().execute(new ScanFinishedTask(this));
    }

    /**
     * A repeat call while scanning is ignored. The started notice is queued before the BLE check,
     * so it goes out even when the error path follows.
     */
    public void startScan() {
        if (scanning)
            return;
        scanning = true;
        notifyScanStarted();

        if (BluetoothSupport.isBleAvailable(context)) {
            // Closes any socket left from an earlier run before the field is replaced.
            closeConnection();
            connection = new BleSocket(context, socketListener);
            connection.startScan();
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
     * 扫描器控制侦听器
     */
    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    public void stopScan() {
        scanning = false;
        closeConnection();
    }

    public boolean isScanning() {
        return scanning;
    }

}
