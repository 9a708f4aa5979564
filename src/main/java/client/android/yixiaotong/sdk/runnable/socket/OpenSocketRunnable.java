/*
 * Runs one open operation for a single device over a Bluetooth socket. start() posts onStart and
 * checks that Bluetooth is available and the device is bonded. It then closes any old socket, arms
 * the Connect stage timer and connects a new BluetoothSocketClient, whose events go to a
 * ConnectResultHandler bound to this object. Every listener callback is posted through
 * MainThreadExecutor and checks running first, so once disconnect() has run, queued callbacks skip
 * the listener. The running flag, currentTimeOut and device.isTimeout are shared with the handler
 * and the timer tasks.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.content.Context;

import client.android.yixiaotong.sdk.bean.OpenDeviceBean;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.socket.BluetoothSocketClient;
import client.android.yixiaotong.sdk.bluetooth.socket.SocketEndpoint;
import client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport;
import client.android.yixiaotong.sdk.runnable.OrderBean;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.OpenListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

/**
 * Opens the water over the socket, as GattConnector2 does over GATT; ConnectResultHandler runs the
 * exchange. The socket path is given no account: the connect parameter and the offline counter's
 * session stay 0.
 */
public class OpenSocketRunnable {

    Context context;
    BluetoothDevice device;
    BluetoothSocketClient socket;
    OpenListener openListener;
    /**
     * Set by start() and cleared in this class only by disconnect(). start() returns early while
     * it is true, so a second start() does nothing until the run ends.
     */
    boolean running;
    /**
     * Stage whose timer was armed last. writeTimeout replaces it, and start() and disconnect()
     * reset it to null.
     */
    TimeOut currentTimeOut;
    long connectParam;
    long sessionId;
    OpenDeviceBean balanceInfo;
    short balance;
    long studentNo;

    /**
     * One handler per instance, passed to each new socket that start() creates.
     */
    private final ConnectResultHandler handler = new ConnectResultHandler(this);

    public OpenSocketRunnable(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
    }

    public void start() {
        if (running) {
            return;
        }
        // Running is set before onStart is posted, because the posted task reads running when it
        // runs, not when it is queued.
        running = true;
        currentTimeOut = null;
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (running && openListener != null) {
                    openListener.onStart(device);
                }
            }
        });
        // Fails before any connection if Bluetooth is unavailable or the device address is not
        // bonded. The posted error task disconnects in finally, which clears running again.
        if (!BluetoothSupport.isBluetoothAvailable(context) || !BluetoothSupport.isDeviceBonded(context, device.address)) {
            final ClientException e = new ClientException("蓝牙不可用或不支持BLE");
            MainThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (running && openListener != null) {
                            openListener.onBluetoothException(e);
                        }
                    } finally {
                        disconnect();
                    }
                }
            });
            // Running stays true until the posted error task runs disconnect.
            return;
        }
        // Drops any socket left from an earlier run before a new one is created.
        closeSocket();
        // Resets the timed-out flag from an earlier run before the Connect stage begins.
        device.isTimeout = false;
        // The Connect stage allows 8000 ms, which is above the 1000 ms floor, so the delay is used
        // as given.
        writeTimeout(TimeOut.Connect, 8000);
        socket = new BluetoothSocketClient(context, handler);
        socket.connect(new SocketEndpoint(device.name, device.address, true));
    }

    /**
     * Each call replaces the current stage; delays below 1000 ms are raised to 1000.
     */
    void writeTimeout(TimeOut timeOut, int checkTime) {
        currentTimeOut = timeOut;
        // Earlier scheduled checks are not cancelled; each call only schedules one more
        // SocketTimeOutTask for its own stage.
        MainThreadExecutor.getInstance().executeDelayed(new SocketTimeOutTask(this, timeOut), Math.max(checkTime, 1000));
    }

    /**
     * Posts onFail with the stage and message, then disconnects in finally, so a failure report
     * ends the run even when the listener throws or running is already false.
     */
    void notifyFailure(final BluetoothDevice device, final TimeOut timeOut, final String message) {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (running && openListener != null) {
                        openListener.onFail(device, timeOut, message);
                    }
                } finally {
                    disconnect();
                }
            }
        });
    }

    /**
     * Posts onSuccess with the online flag, then disconnects in finally, ending the run the same
     * way a failure does.
     */
    void onConfirmSuccess(final BluetoothDevice device, final boolean online) {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (running && openListener != null) {
                        openListener.onSuccess(device, online);
                    }
                } finally {
                    disconnect();
                }
            }
        });
    }

    /**
     * Null when stopped, without a listener, or when the listener throws.
     */
    OpenDeviceBean queryBalanceInfo() {
        // Calls the listener directly on the caller's thread rather than posting, so the caller
        // waits for the listener's answer.
        try {
            if (running && openListener != null) {
                return openListener.callIsAgreeOpenDevice();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Asks the listener directly whether the order should be uploaded. Returns false when stopped,
     * when there is no listener, or when the listener throws.
     */
    boolean checkNeedUploadOrder(BluetoothDevice device, OrderBean order) {
        try {
            if (running && openListener != null) {
                return openListener.needUploadOrder(device, order);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Disconnect and close are each in their own try, so a failure in disconnect still lets close
     * run. Setting the field to null makes a repeated call do nothing.
     */
    private void closeSocket() {
        if (socket != null) {
            try {
                socket.disconnect();
            } catch (Exception e) {
            }
            try {
                socket.close();
            } catch (Exception e) {
            }
            socket = null;
        }
    }

    /**
     * Can be called more than once: each call clears the flags again, and closeSocket skips a null
     * socket. Clearing running first makes any callback still queued skip the listener.
     */
    public void disconnect() {
        running = false;
        currentTimeOut = null;
        device.isTimeout = false;
        closeSocket();
    }

    public boolean isRunning() {
        return running;
    }
}
