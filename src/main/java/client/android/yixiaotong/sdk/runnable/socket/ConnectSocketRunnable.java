/*
 * Runs one connect check at a time against a bonded device and reports it through a
 * ConnectListener on the main thread. start posts onStart, checks the adapter and the bond, arms a
 * 5000 ms Connect timer and opens a new BluetoothSocketClient. Whichever comes first, the socket's
 * onDeviceFound or the timer, posts the final report. Every report goes through post, which drops
 * it when connecting is false and calls disconnect after a final one. Later queued reports are
 * then skipped until start runs again.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.content.Context;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.socket.BluetoothSocketClient;
import client.android.yixiaotong.sdk.bluetooth.socket.SocketEndpoint;
import client.android.yixiaotong.sdk.bluetooth.socket.SocketEvent;
import client.android.yixiaotong.sdk.bluetooth.socket.SocketListener;
import client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport;
import client.android.yixiaotong.sdk.core.CommandUtilsWrapper;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.ConnectListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

/**
 * The connect check over the socket, as GattConnector does it over GATT: once the device answers
 * the connection, success is reported with the settings request command (nothing is written).
 */
public class ConnectSocketRunnable {

    private final Context context;
    private final BluetoothDevice device;
    /**
     * Null until setListener is called; post then drops every report rather than failing.
     */
    private ConnectListener listener;
    private BluetoothSocketClient socket;
    /**
     * True from start until disconnect. It guards start against re-entry and gates every report
     * and the timer.
     */
    private boolean connecting;
    private TimeOut currentTimeOut;
    /**
     * Bumped on each start, so a timer from an earlier start sees a newer number and does nothing.
     * For example: start (1), disconnect, start (2) within 5 s; the first timer compares 2 with 1
     * and returns.
     */
    private int attempt;

    private final SocketListener socketListener = new SocketListener() {
        @Override
        public void onDeviceFound(SocketEvent event) {
            // Ignored once connecting ended, after the timer set isTimeout, or when the address is
            // another device's.
            if (!connecting || device.isTimeout || !device.address.equals(event.getAddress())) {
                return;
            }
            final String command = CommandUtilsWrapper.getReturnSettingCommand();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(device, command);
                }
            }, true);
        }
    };

    public ConnectSocketRunnable(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (connecting) {
            return;
        }
        connecting = true;
        currentTimeOut = null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(device);
            }
        }, false);
        // A missing or switched-off adapter, or an unbonded address, ends the attempt. The final
        // post runs after the queued onStart and then disconnects.
        if (!BluetoothSupport.isBluetoothAvailable(context) || !BluetoothSupport.isDeviceBonded(context, device.address)) {
            final ClientException e = new ClientException("蓝牙不可用或不支持BLE");
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBluetoothException(e);
                }
            }, true);
            return;
        }
        // Clears a timeout flag left from an earlier attempt, which would otherwise make
        // onDeviceFound ignore this one.
        device.isTimeout = false;
        final TimeOut timeOut = TimeOut.Connect;
        final int thisAttempt = ++attempt;
        currentTimeOut = timeOut;
        MainThreadExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires only for the same still-pending stage and attempt. Setting isTimeout first
                // makes a late onDeviceFound drop its event.
                if (connecting && currentTimeOut == timeOut && attempt == thisAttempt) {
                    device.isTimeout = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(device, timeOut);
                        }
                    }, true);
                }
            }
        }, 5000);
        socket = new BluetoothSocketClient(context, socketListener);
        // With autoConnect true, connectGatt waits for the device to become available instead of
        // failing at once.
        socket.connect(new SocketEndpoint(device.name, device.address, true));
    }

    /**
     * Runs the report on the main thread while still connecting; a final report then disconnects.
     */
    private void post(final Runnable report, final boolean last) {
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: the timer and onDeviceFound both post final reports. The first to
                    // run reports and disconnects, so the second finds connecting false and is
                    // skipped.
                    if (connecting && listener != null) {
                        report.run();
                    }
                } finally {
                    // Done in finally, so a listener that throws still leaves the socket released.
                    if (last) {
                        disconnect();
                    }
                }
            }
        });
    }

    public void disconnect() {
        // Clearing connecting and currentTimeOut disarms the pending timer. Calling this again
        // does nothing more, because socket is already null.
        connecting = false;
        currentTimeOut = null;
        device.isTimeout = false;
        if (socket != null) {
            socket.disconnect();
            socket.close();
            socket = null;
        }
    }
}
