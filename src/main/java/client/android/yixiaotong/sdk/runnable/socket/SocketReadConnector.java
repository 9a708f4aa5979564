/*
 * Reads a device's settings over a classic Bluetooth socket. connect() checks availability and
 * bonding, closes any old socket, arms a 5 s Connect timeout and opens a BluetoothSocketClient
 * whose events go to a SocketDataListener bound to this instance. That listener sends the
 * read-setting command once connected, rebuilds the reply and reports back through
 * postDeviceMessage or notifyTimeOutStatus, both of which queue tasks on the main thread. started,
 * device.isTimeout and currentTimeOut are read by the listener; disconnect() resets them and
 * releases the socket.
 */
package client.android.yixiaotong.sdk.runnable.socket;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.ReadSettingListener;
import client.android.yixiaotong.sdk.utils.ClientException;
import client.android.yixiaotong.sdk.utils.executor.MainThreadExecutor;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SocketReadConnector {

    private Context context;
    BluetoothDevice device;
    TextView statusView;
    boolean started;

    public SocketReadConnector(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    /**
     * The listener is built with this during field initialisation, so it holds the connector
     * before the constructor body has assigned context and device.
     */
    private client.android.yixiaotong.sdk.bluetooth.socket.SocketListener socketListener = new SocketDataListener(this);

    private void notifyConnecting(BluetoothDevice device) {
        MainThreadExecutor.getInstance().execute(new SocketConnectingTask(this, device));
    }

    void notifyTimeOutStatus(final BluetoothDevice device, final TimeOut timeOut) {
        MainThreadExecutor.getInstance().execute(new TimeOutStatusTask(this, device, timeOut));
    }

    void postDeviceMessage(final BluetoothDevice device, final String msg) {
        MainThreadExecutor.getInstance().execute(new DeviceMessageTask(this, device, msg));
    }

    TimeOut currentTimeOut;

    /**
     * Overwrites the current timeout type, so after the listener switches to ReadSetting,
     * currentTimeOut no longer names Connect. Delays under 1000 ms become 1000.
     */
    void startTimeOut(TimeOut timeOut, int checkTime) {
        currentTimeOut = timeOut;
        ConnectTimeoutTask timeOutTask = new ConnectTimeoutTask(this, timeOut);
        if (checkTime < 1000) {
            checkTime = 1000;
        }
        MainThreadExecutor.getInstance().executeDelayed(timeOutTask, checkTime);
    }

    private void notifyError(final ClientException e) {
        MainThreadExecutor.getInstance().execute(new SocketErrorTask(this, e));
    }

    private void appendLog(String log) {
        if (statusView == null) {
            return;
        }
        MainThreadExecutor.getInstance().execute(new AppendLogTask(this, log));
    }

    client.android.yixiaotong.sdk.bluetooth.socket.BluetoothSocketClient socket;

    /**
     * Disconnect, stop and close are each attempted even if an earlier one throws; clearing socket
     * makes repeat calls do nothing.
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

    public void connect() {
        // A repeated connect() is ignored until disconnect() clears started, and that includes
        // after the availability error below.
        if (started) {
            return;
        }
        started = true;
        currentTimeOut = null;
        notifyConnecting(device);
        if (!BluetoothSupport.isBluetoothAvailable(context) || !BluetoothSupport.isDeviceBonded(context, device.address)) {
            notifyError(new ClientException("蓝牙不可用或不支持BLE"));
            return;
        }
        // 主动断开当前连接
        closeSocket();

        device.isTimeout = false;
        // The timeout is armed before the socket exists, so it is already pending if the connect
        // attempt stays silent.
        startTimeOut(TimeOut.Connect, 5000);
        socket = new client.android.yixiaotong.sdk.bluetooth.socket.BluetoothSocketClient(context, socketListener);
        socket.connect(new client.android.yixiaotong.sdk.bluetooth.socket.SocketEndpoint(device.name, device.address, true));
    }

    ReadSettingListener readSettingListener;

    public void setReadSettingListener(ReadSettingListener readSettingListener) {
        this.readSettingListener = readSettingListener;
    }

    public void setStatusView(TextView statusView) {
        this.statusView = statusView;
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
