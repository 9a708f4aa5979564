/* Stand-in for the campus water meter (a BLE device, a host here, not rebuilt): through Robolectric's
 * Bluetooth shadows it advertises its name and address to LE scans (BluetoothAdapter.startLeScan and the
 * BluetoothLeScanner), accepts GATT connections, offers one service with the 0000ffe1 characteristic and
 * its notification descriptor, and answers each write to that characteristic with notifications of at
 * most 20 bytes. What it answers is up to its Answerer: SdkFrameAnswerer speaks the SDK's frames; the
 * shower's generic FastBle path plugs in another Answerer. Compiled with the tests only. */
package com.galdarix.haiqu.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class WaterMeterStandIn {

    /** What the meter sends back for one write: each entry is one reply, sent as notifications. */
    public interface Answerer {
        List<byte[]> answer(byte[] written);
    }

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Radio time from connectGatt to the connected callback. */
    public static final long CONNECT_LATENCY_MS = 10;
    /** Time from a write to the first notification, and between notifications. */
    public static final long NOTIFY_INTERVAL_MS = 20;
    public static final int NOTIFICATION_SIZE = 20;

    private final String name;
    private final String address;
    private Answerer answerer;
    private boolean poweredOn = true;
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<byte[]> writes = Collections.synchronizedList(new ArrayList<byte[]>());
    private final Set<BluetoothAdapter.LeScanCallback> served =
            Collections.newSetFromMap(new IdentityHashMap<BluetoothAdapter.LeScanCallback, Boolean>());

    /** Delivers one advertisement to each LE scan started since the last one, when the main thread idles. */
    private final MessageQueue.IdleHandler advertiser = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            if (adapter == null) {
                return false;
            }
            Set<BluetoothAdapter.LeScanCallback> scans = shadowOf(adapter).getLeScanCallbacks();
            served.retainAll(scans);
            if (poweredOn) {
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(scans)) {
                    if (served.add(scan)) {
                        scan.onLeScan(device, -50, advertisement());
                    }
                }
            }
            return true;
        }
    };

    public WaterMeterStandIn(String name, String address, Answerer answerer) {
        this.name = name;
        this.address = address;
        this.answerer = answerer;
    }

    /**
     * Sets the phone up for BLE (feature present, adapter on, Bluetooth permissions granted by the
     * user) and puts the meter in its range.
     */
    public WaterMeterStandIn install(Context anyContext) {
        context = anyContext.getApplicationContext();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50,
                SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        Looper.getMainLooper().getQueue().addIdleHandler(advertiser);
        return this;
    }

    /** Takes the meter out of range: no more advertising. */
    public void uninstall() {
        Looper.getMainLooper().getQueue().removeIdleHandler(advertiser);
        adapter = null;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setAnswerer(Answerer answerer) {
        this.answerer = answerer;
    }

    /** A meter switched off neither advertises nor accepts connections. */
    public void setPoweredOn(boolean poweredOn) {
        this.poweredOn = poweredOn;
    }

    /** Everything the phone wrote to the characteristic, oldest first. */
    public List<byte[]> getWrites() {
        synchronized (writes) {
            return new ArrayList<>(writes);
        }
    }

    /** Advertising data: flags, then the complete local name. */
    private byte[] advertisement() {
        byte[] n = name.getBytes(Charset.forName("UTF-8"));
        byte[] adv = new byte[3 + 2 + n.length];
        adv[0] = 2;
        adv[1] = 0x01;
        adv[2] = 0x06;
        adv[3] = (byte) (n.length + 1);
        adv[4] = 0x09;
        System.arraycopy(n, 0, adv, 5, n.length);
        return adv;
    }

    private void onNewGattConnection(final BluetoothGatt gatt) {
        if (!poweredOn) {
            return;
        }
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(NOTIFY_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(characteristic);
        shadowGatt.setGattCallback(new Link(shadowGatt.getGattCallback()));
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The link comes up: Robolectric's connect() reports STATE_CONNECTED to the callback.
                gatt.connect();
            }
        }, CONNECT_LATENCY_MS);
    }

    /** Sits between the phone's callback and the shadow: passes every event on, answers writes. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;
        private boolean notifying;

        Link(BluetoothGattCallback phone) {
            this.phone = phone;
        }

        private int state = BluetoothProfile.STATE_DISCONNECTED;

        /**
         * As over the air: a change of the link state is reported once and later, not from inside the
         * phone's own connect() or disconnect() call; nothing is reported after close().
         */
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            if (newState == state) {
                return;
            }
            state = newState;
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                notifying = false;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!shadowOf(gatt).isClosed()) {
                        phone.onConnectionStateChange(gatt, status, newState);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            phone.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (NOTIFY_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            phone.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            phone.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            phone.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            byte[] written = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            phone.onCharacteristicWrite(gatt, characteristic, status);
            if (!CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                return;
            }
            writes.add(written);
            if (!notifying || answerer == null) {
                return;
            }
            long delay = NOTIFY_INTERVAL_MS;
            for (byte[] reply : answerer.answer(written)) {
                for (int from = 0; from < reply.length; from += NOTIFICATION_SIZE) {
                    final byte[] chunk = Arrays.copyOfRange(reply, from, Math.min(reply.length, from + NOTIFICATION_SIZE));
                    main.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            characteristic.setValue(chunk);
                            phone.onCharacteristicChanged(gatt, characteristic, chunk);
                        }
                    }, delay);
                    delay += NOTIFY_INTERVAL_MS;
                }
            }
        }
    }
}
