/*
 * Runs a classic Bluetooth socket session to a bonded device. connect() verifies that Bluetooth is
 * available and the device is bonded, closes any old socket, arms a 5 s Connect timeout, then
 * opens a BluetoothSocketClient whose events go to a SocketCloseListener bound to this instance.
 * Progress, status, errors, device-ready notices and log lines are posted to the main thread as
 * task objects holding this connector. Order decisions are passed to closeListener through
 * checkNeedUploadOrder. started and currentTimeOut track the active attempt; disconnect() clears
 * both and releases the socket.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.CloseListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SocketCloseConnector {

    private Context context;
    long sessionId;
    BluetoothDevice device;
    TextView statusView;
    short status;
    boolean autoRetry;

    public SocketCloseConnector(Context context, BluetoothDevice device, long sessionId, short status, boolean autoRetry) {
        this.context = context;
        this.device = device;
        this.sessionId = sessionId;
        this.status = status;
        this.autoRetry = autoRetry;
    }

    private void notifyConnecting(BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new ConnectingTask(this, device));
    }

    void postStatus(final BluetoothDevice device, final TimeOut timeOut, final String status) {
        MainThreadExecutor.getInstance().execute(new StatusTask(this, device, timeOut, status));
    }

    TimeOut currentTimeOut;

    /**
     * The type is recorded as the current timeout, then the check is queued; delays under 1000 ms
     * are raised to 1000, so 800 becomes 1000.
     */
    void startTimeOut(TimeOut timeOut, int checkTime) {
        currentTimeOut = timeOut;
        TimeOutCallbackTask timeOutTask = new TimeOutCallbackTask(this, timeOut);
        if (checkTime < 1000) {
            checkTime = 1000;
        }
        MainThreadExecutor.getInstance().executeDelayed(timeOutTask, checkTime);
    }

    /**
     * Works like startTimeOut, except that the queued task also carries the given Runnable.
     */
    void startTimeOutWithCallback(TimeOut timeOut, int checkTime, Runnable runnable) {
        currentTimeOut = timeOut;
        TimeOutCallbackTask timeOutTask = new TimeOutCallbackTask(this, timeOut, runnable);
        if (checkTime < 1000) {
            checkTime = 1000;
        }
        MainThreadExecutor.getInstance().executeDelayed(timeOutTask, checkTime);
    }

    private void notifyError(final ClientException e) {
        MainThreadExecutor.getInstance().execute(new ErrorTask(this, e));
    }

    private void appendLog(String log) {
        // Skips queuing when no status view is set.
        if (statusView == null) {
            return;
        }
        MainThreadExecutor.getInstance().execute(new ReadLogAppender(this, log));
    }

    private client.android.yixiaotong.sdk.bluetooth.socket.SocketListener socketListener = new SocketCloseListener(this);

    boolean started;

    /**
     * Returns false when not started, when no close listener is set, or when the listener throws.
     */
    boolean checkNeedUploadOrder(BluetoothDevice device, OrderBean order) {
        try {
            if (started && closeListener != null) {
                return closeListener.needUploadOrder(device, order);
            }
        } catch (Exception e) {
        }
        return false;
    }

    final void notifyDeviceReady(BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new DeviceReadyTask(this, device));
    }

    /**
     * Each step has its own try, so a failure in disconnect or stop still lets the later steps
     * run; the field is cleared afterwards.
     */
    private void closeSocket() {
        if (socket != null) {
            try {
                socket.disconnect();
            } catch (Exception e) {
            }
            try {
                socket.stop();
            } catch (Exception e) {
            }
            try {
                socket.close();
            } catch (Exception e) {
            }
            socket = null;
        }
    }

    client.android.yixiaotong.sdk.bluetooth.socket.BluetoothSocketClient socket;

    CloseListener closeListener;

    public void connect() {
        // Ignored while started. If the bond check fails, started stays true, so disconnect() must
        // run before another connect().
        if (started) {
            return;
        }
        started = true;
        // 空置当前超时计时类型
        currentTimeOut = null;
        notifyConnecting(device);
        // Unlike the GATT path, this requires a bonded device rather than BLE support.
        if (!BluetoothSupport.isBluetoothAvailable(context) || !BluetoothSupport.isDeviceBonded(context, device.address)) {
            notifyError(new ClientException("蓝牙不可用或没有绑定设备"));
            return;
        }
        // 主动断开当前连接
        closeSocket();
        device.isTimeout = false;
        // The timeout is armed before the socket is created, so it is already pending even if the
        // connect never reports back.
        startTimeOut(TimeOut.Connect, 5000);
        socket = new client.android.yixiaotong.sdk.bluetooth.socket.BluetoothSocketClient(context, socketListener);
        socket.connect(new client.android.yixiaotong.sdk.bluetooth.socket.SocketEndpoint(device.name, device.address, true));
    }

    public void setStatusView(TextView statusView) {
        this.statusView = statusView;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void disconnect() {
        started = false;
        currentTimeOut = null;
        device.isTimeout = false;
        closeSocket();
    }

    public boolean isStarted() {
        return started;
    }

}
