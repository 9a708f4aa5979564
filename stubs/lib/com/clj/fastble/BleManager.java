/* Replacement for the FastBle library (com.clj.fastble, not served here): BleManager on Android's own
 * BluetoothAdapter (startLeScan, 10 s scan) and BluetoothGatt (connectGatt, then discoverServices before
 * onConnectSuccess; writes in packets of 20 bytes, each after the last one's onCharacteristicWrite;
 * notifications through setCharacteristicNotification and the 0x2902 descriptor). Every callback runs on
 * the main thread. Only the members this project calls. */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A single shared instance keeps the scan state and the connection tables, and all of it is read
 * and changed on the main-thread handler made by init, so init must run before any other call. A
 * scan records each address once until the timeout or cancelScan ends it. A Connection sits in
 * connecting until service discovery succeeds, and only then moves into connections, where write,
 * notify and getBluetoothGatt look it up. Once closed, a Connection is marked finished, so
 * framework callbacks that arrive later are dropped.
 */
public class BleManager {

    private static final String TAG = "FastBle";

    private static final long SCAN_TIMEOUT = 10000;

    private static final long CONNECT_TIMEOUT = 10000;

    private static final long OPERATE_TIMEOUT = 5000;

    private static final int PACKET_SIZE = 20;

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final BleManager INSTANCE = new BleManager();

    private Context context;

    private Handler handler;

    private boolean logEnabled;

    /**
     * The default of 7 matches FastBle's own default.
     */
    private int maxConnectCount = 7;

    private BleScanCallback scanCallback;

    private final Map<String, BleDevice> scanResults = new LinkedHashMap<>();

    /** Connected devices by address. */
    private final Map<String, Connection> connections = new HashMap<>();

    /** Attempts not yet connected. */
    private final List<Connection> connecting = new ArrayList<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts with the given application; scans and connections of an earlier one are dropped.
     */
    public void init(Application app) {
        context = app;
        handler = new Handler(Looper.getMainLooper());
        scanCallback = null;
        scanResults.clear();
        connections.clear();
        connecting.clear();
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /**
     * Any count is stored here as given, while FastBle caps a larger count at 7.
     */
    public BleManager setMaxConnectCount(int count) {
        maxConnectCount = count;
        return this;
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    private boolean isBlueEnable() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private void log(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }

    // ---------------------------------------------------------------- scan

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanCallback == null || scanResults.containsKey(device.getAddress())) {
                        return;
                    }
                    // The rssi and scanRecord from onLeScan are dropped here, while FastBle's scan
                    // builds each BleDevice with them.
                    BleDevice bleDevice = new BleDevice(device);
                    scanResults.put(device.getAddress(), bleDevice);
                    log("device found: " + device.getAddress());
                    scanCallback.onScanning(bleDevice);
                }
            });
        }
    };

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            finishScan();
        }
    };

    public void scan(BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be null");
        }
        if (!isBlueEnable() || scanCallback != null) {
            log("scan not started: Bluetooth off or a scan is running");
            callback.onScanStarted(false);
            return;
        }
        scanResults.clear();
        boolean started = getAdapter().startLeScan(leScanCallback);
        if (started) {
            scanCallback = callback;
            handler.postDelayed(scanTimeout, SCAN_TIMEOUT);
        }
        callback.onScanStarted(started);
    }

    public void cancelScan() {
        finishScan();
    }

    private void finishScan() {
        if (scanCallback == null) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        BluetoothAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.stopLeScan(leScanCallback);
        }
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        callback.onScanFinished(new ArrayList<>(scanResults.values()));
    }

    // ---------------------------------------------------------------- connect

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be null");
        }
        if (!isBlueEnable()) {
            callback.onConnectFail(new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable"));
            return null;
        }
        if (bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(new BleException(BleException.ERROR_CODE_OTHER, "Not found device"));
            return null;
        }
        if (connections.size() >= maxConnectCount) {
            callback.onConnectFail(new BleException(BleException.ERROR_CODE_OTHER, "Maximum number of connections exceeded"));
            return null;
        }
        callback.onStartConnect();
        Connection connection = new Connection(bleDevice, callback);
        connecting.add(connection);
        handler.postDelayed(connection.connectTimeout, CONNECT_TIMEOUT);
        BluetoothGatt gatt = bleDevice.getDevice().connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            connection.connectFail(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred"));
            return null;
        }
        if (connection.gatt == null) {
            connection.gatt = gatt;
        }
        return gatt;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = bleDevice != null ? connections.get(bleDevice.getMac()) : null;
        return connection != null ? connection.gatt : null;
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.gatt.disconnect();
            connection.close();
            connection.callback.onDisConnected(true, connection.bleDevice, connection.gatt, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public void destroy() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.close();
        }
        for (Connection connection : new ArrayList<>(connecting)) {
            connection.close();
        }
        connections.clear();
        connecting.clear();
    }

    // ---------------------------------------------------------------- write and notify

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleWriteCallback can not be null");
        }
        if (data == null || data.length == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            return;
        }
        Connection connection = bleDevice != null ? connections.get(bleDevice.getMac()) : null;
        if (connection == null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect"));
            return;
        }
        BluetoothGattCharacteristic characteristic = connection.findCharacteristic(uuidService, uuidWrite);
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
        }
        connection.startWrite(characteristic, packets, callback);
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be null");
        }
        Connection connection = bleDevice != null ? connections.get(bleDevice.getMac()) : null;
        if (connection == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect"));
            return;
        }
        BluetoothGattCharacteristic characteristic = connection.findCharacteristic(uuidService, uuidNotify);
        if (characteristic == null
                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify"));
            return;
        }
        connection.startNotify(characteristic, callback);
    }

    /**
     * One device's GATT connection; the framework's callbacks are handed to the main thread.
     */
    private class Connection extends BluetoothGattCallback {

        final BleDevice bleDevice;

        final BleGattCallback callback;

        BluetoothGatt gatt;

        boolean connected;

        boolean finished;

        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();

        BleNotifyCallback pendingNotify;

        BluetoothGattCharacteristic writeCharacteristic;

        List<byte[]> writePackets;

        int writeIndex;

        BleWriteCallback writeCallback;

        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                connectFail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred"));
            }
        };

        final Runnable notifyTimeout = new Runnable() {
            @Override
            public void run() {
                BleNotifyCallback callback = pendingNotify;
                pendingNotify = null;
                if (callback != null) {
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred"));
                }
            }
        };

        final Runnable writeTimeout = new Runnable() {
            @Override
            public void run() {
                writeFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred"));
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        BluetoothGattCharacteristic findCharacteristic(String uuidService, String uuidCharacteristic) {
            if (uuidService == null || uuidCharacteristic == null) {
                return null;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service != null ? service.getCharacteristic(UUID.fromString(uuidCharacteristic)) : null;
        }

        void connectFail(BleException exception) {
            if (finished) {
                return;
            }
            log("connect fail: " + exception);
            close();
            callback.onConnectFail(exception);
        }

        void close() {
            finished = true;
            connected = false;
            handler.removeCallbacks(connectTimeout);
            handler.removeCallbacks(notifyTimeout);
            handler.removeCallbacks(writeTimeout);
            connecting.remove(this);
            if (connections.get(bleDevice.getMac()) == this) {
                connections.remove(bleDevice.getMac());
            }
            if (gatt != null) {
                gatt.close();
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    Connection.this.gatt = gatt;
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (!gatt.discoverServices()) {
                            connectFail(new BleException(BleException.ERROR_CODE_OTHER, "GATT discover services exception occurred"));
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        if (connected) {
                            close();
                            callback.onDisConnected(false, bleDevice, gatt, status);
                        } else {
                            connectFail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred, status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (finished || connected) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        connectFail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred, status " + status));
                        return;
                    }
                    Connection.this.gatt = gatt;
                    handler.removeCallbacks(connectTimeout);
                    connecting.remove(Connection.this);
                    connected = true;
                    connections.put(bleDevice.getMac(), Connection.this);
                    log("connected: " + bleDevice.getMac());
                    callback.onConnectSuccess(bleDevice, gatt, status);
                }
            });
        }

        void startNotify(BluetoothGattCharacteristic characteristic, BleNotifyCallback callback) {
            if (!gatt.setCharacteristicNotification(characteristic, true)) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
                return;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "descriptor equals null"));
                return;
            }
            notifyCallbacks.put(characteristic.getUuid(), callback);
            pendingNotify = callback;
            handler.postDelayed(notifyTimeout, OPERATE_TIMEOUT);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor)) {
                handler.removeCallbacks(notifyTimeout);
                pendingNotify = null;
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback callback = pendingNotify;
                    if (callback == null) {
                        return;
                    }
                    pendingNotify = null;
                    handler.removeCallbacks(notifyTimeout);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onNotifySuccess();
                    } else {
                        callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred, status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliver(characteristic.getUuid(), value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            deliver(characteristic.getUuid(), characteristic.getValue());
        }

        private void deliver(final UUID uuid, byte[] value) {
            final byte[] data = value != null ? value.clone() : new byte[0];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback callback = notifyCallbacks.get(uuid);
                    if (callback != null && !finished) {
                        callback.onCharacteristicChanged(data);
                    }
                }
            });
        }

        void startWrite(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            writeCharacteristic = characteristic;
            writePackets = packets;
            writeIndex = 0;
            writeCallback = callback;
            writeNext();
        }

        private void writeNext() {
            byte[] packet = writePackets.get(writeIndex);
            writeCharacteristic.setValue(packet);
            handler.postDelayed(writeTimeout, OPERATE_TIMEOUT);
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                writeFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            }
        }

        private void writeFailure(BleException exception) {
            BleWriteCallback callback = writeCallback;
            writeCallback = null;
            handler.removeCallbacks(writeTimeout);
            if (callback != null) {
                callback.onWriteFailure(exception);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleWriteCallback callback = writeCallback;
                    if (callback == null) {
                        return;
                    }
                    handler.removeCallbacks(writeTimeout);
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        writeFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred, status " + status));
                        return;
                    }
                    byte[] justWrite = writePackets.get(writeIndex);
                    writeIndex++;
                    callback.onWriteSuccess(writeIndex, writePackets.size(), justWrite);
                    if (writeIndex < writePackets.size()) {
                        writeNext();
                    } else {
                        writeCallback = null;
                    }
                }
            });
        }
    }
}
