/*
 * Runs at most one LE scan and one GattLink, and turns both into BleSocketListener calls.
 * startScan registers scanCallback with the adapter and posts scanEnd on a main-looper Handler.
 * Each advertisement becomes an onClientFound, and the timer or a refused start ends the scan with
 * onScanFinished. connect releases the previous link, builds a new one whose events map to the
 * connected, data and lost callbacks, and reports connecting before opening it. write and
 * disconnect act on the current link and do nothing when there is none.
 */
package client.android.yixiaotong.sdk.bluetooth.socket;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport;

/**
 * Scans for devices and keeps a byte stream to one of them, over its GATT characteristic
 * (GattLink). A scan ends after 10 s with onScanFinished.
 */
public class BleSocket {

    private static final long SCAN_MILLIS = 10000;

    private final Context context;
    private final BleSocketListener listener;
    /**
     * Bound to the main looper, so scanEnd runs on the main thread whichever thread called
     * startScan.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GattLink link;

    /**
     * Reports every advertisement it receives, so one device can be found many times.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            listener.onClientFound(new BleClient(device.getName(), device.getAddress(), false));
        }
    };

    private final Runnable scanEnd = new Runnable() {
        @Override
        public void run() {
            stopScan();
            listener.onScanFinished();
        }
    };

    public BleSocket(Context context, BleSocketListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothSupport.getAdapter(context);
        // When there is no adapter or the start is refused, onScanFinished comes at once and no
        // timer is posted, so no second report follows.
        if (adapter == null || !adapter.startLeScan(scanCallback)) {
            listener.onScanFinished();
            return;
        }
        handler.postDelayed(scanEnd, SCAN_MILLIS);
    }

    public void stopScan() {
        // Removing the pending scanEnd first keeps a manual stop from reporting onScanFinished
        // later. scanEnd itself calls this method, where the removal has no effect.
        handler.removeCallbacks(scanEnd);
        BluetoothAdapter adapter = BluetoothSupport.getAdapter(context);
        if (adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
    }

    public void connect(final BleClient target) {
        // Any earlier link is released without an onDisconnected, so a new connect replaces the
        // old one quietly.
        close();
        link = new GattLink(context, new GattLink.Events() {
            @Override
            public void onReady() {
                listener.onConnected();
                listener.onClientConnected(target);
            }

            @Override
            public void onData(byte[] data) {
                listener.onDataReceived(data);
            }

            @Override
            public void onLost() {
                listener.onDisconnected();
                listener.onClientDisconnected(target);
            }
        });
        // These are reported before open. So when open fails at once for lack of an adapter,
        // onDisconnected still comes after onConnecting.
        listener.onConnecting();
        listener.onClientConnecting(target);
        link.open(target.getAddress(), target.isAutoConnect());
    }

    /**
     * Dropped when there is no link. When the characteristic is not found yet, GattLink.write
     * returns false and that result is not passed on.
     */
    public void write(byte[] data) {
        if (link != null) {
            link.write(data);
        }
    }

    public void disconnect() {
        if (link != null) {
            // onDisconnecting is reported now. onDisconnected follows only when GattLink's
            // callback reports the link lost, and the link is kept until close.
            listener.onDisconnecting();
            link.disconnect();
        }
    }

    /**
     * Releases the GATT connection without any listener callback.
     */
    public void close() {
        if (link != null) {
            link.close();
            link = null;
        }
    }
}
