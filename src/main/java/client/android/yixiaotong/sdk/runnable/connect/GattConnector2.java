/*
 * Manages one BLE GATT connection: connect() checks Bluetooth and BLE support, closes any previous
 * GATT, arms an 8 s Connect timeout and opens a direct connection whose events go to a
 * GattCallback bound to this instance. Results, errors, log lines and delayed writes are all
 * posted to the main thread through MainThreadExecutor as task objects holding this connector.
 * started gates the listener queries, and currentTimeOut records the last scheduled timeout type.
 * disconnect() clears both and releases the GATT.
 */
package client.android.yixiaotong.sdk.runnable.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bean.OpenDeviceBean;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.OpenListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattConnector2 {

    Context context;
    long timestamp;
    int retries;
    BluetoothDevice device;
    private BluetoothAdapter bluetoothAdapter;
    BluetoothGatt gatt;
    TextView statusView;
    long token = 123456L;
    short status = 0;

    public GattConnector2(Context context, BluetoothAdapter bluetoothAdapter, BluetoothDevice device, long timestamp, int retries) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
        this.device = device;
        this.timestamp = timestamp;
        this.retries = retries;
    }

    /**
     * The write is queued 100 ms later on the main thread rather than done immediately; the task
     * gets both the characteristic and the command string.
     */
    void writeCharacteristic(final BluetoothGattCharacteristic notifyCharacteristic, String command) {
        MainThreadExecutor.getInstance().executeDelayed(new WriteCharacteristicTask(this, notifyCharacteristic, command), 100L);
    }

    private void notifyConnecting(BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new StartTask(this, device));
    }

    final void postStatus(BluetoothDevice device, TimeOut timeOut, String status) {
        MainThreadExecutor.getInstance().execute(new FailTask(this, device, timeOut, status));
    }

    void onSuccess(final BluetoothDevice device, final boolean state) {
        MainThreadExecutor.getInstance().execute(new SuccessTask(this, device, state));
    }

    TimeOut currentTimeOut;

    /**
     * The type is recorded before the check is queued, and any delay under 1000 ms is raised to
     * 1000, so scheduleTimeout(x, 500) waits one second.
     */
    void scheduleTimeout(TimeOut timeOut, int checkTime) {
        // 记录当前超时类型
        currentTimeOut = timeOut;
        if (checkTime < 1000) {
            checkTime = 1000;
        }
        MainThreadExecutor.getInstance().executeDelayed(new TimeoutTask(this, timeOut), checkTime);
    }

    private void notifyError(final ClientException e) {
        MainThreadExecutor.getInstance().execute(new ExceptionTask(this, e));
    }

    private void appendLog(String log) {
        // Without a view nothing is queued at all, so logging costs nothing when no status view
        // was set.
        if (statusView == null) {
            return;
        }
        MainThreadExecutor.getInstance().execute(new AppendLogTask(this, log));
    }

    private BluetoothGattCallback gattCallback = new GattCallback(this);

    boolean started;

    /**
     * Returns false when not started, when no listener is set, or when the listener throws, so a
     * listener exception stays inside this method.
     */
    boolean checkUploadOrder(BluetoothDevice device, OrderBean order) {
        try {
            if (started && openListener != null) {
                return openListener.needUploadOrder(device, order);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Disconnect and close each have their own try, so a failure in one still lets the other run;
     * nulling gatt makes a second call do nothing.
     */
    private void closeGatt() {
        if (gatt != null) {
            try {
                gatt.disconnect();
            } catch (Exception e) {
            }
            try {
                gatt.close();
            } catch (Exception e) {
            }
            gatt = null;
        }
    }

    OpenDeviceBean openDeviceBean;

    /**
     * Uses the same guard as checkUploadOrder, but yields null instead of false.
     */
    final OpenDeviceBean queryOpenDevice() {
        try {
            if (started && openListener != null) {
                return openListener.callIsAgreeOpenDevice();
            }
        } catch (Exception e) {
        }
        return null;
    }

    OpenListener openListener;

    public void connect() {
        // A second connect() while started is ignored, and started stays true after the support
        // error below, so only disconnect() re-enables connect().
        if (started) {
            return;
        }
        started = true;
        // 空置当前超时计时类型
        currentTimeOut = null;
        // Connecting is reported before the checks, so the caller sees it even when the attempt
        // fails at once.
        notifyConnecting(device);
        if (!BluetoothSupport.isBluetoothAvailable(context) || !BluetoothSupport.isBleSupported(context)) {
            notifyError(new ClientException("蓝牙不可用或不支持BLE"));
            return;
        }
        // 主动断开当前连接
        closeGatt();
        device.isTimeout = false;
        android.bluetooth.BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(device.address);
        // The timeout is armed before connectGatt, so it is already pending even if the connection
        // never calls back.
        scheduleTimeout(TimeOut.Connect, 8000);
        gatt = btDevice.connectGatt(context, false, gattCallback);
    }

    public void setStatusView(TextView statusView) {
        this.statusView = statusView;
    }

    public void setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
    }

    public void disconnect() {
        started = false;
        currentTimeOut = null;
        device.isTimeout = false;
        closeGatt();
    }

    public boolean isStarted() {
        return started;
    }

}
