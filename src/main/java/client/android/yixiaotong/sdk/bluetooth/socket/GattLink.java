/*
 * Carries bytes over one GATT connection. open connects, and the callbacks then discover services,
 * pick the characteristic, turn on notifications and finally signal onReady. After that, write
 * sends bytes and each notification arrives as onData. gatt and characteristic are shared between
 * the caller's methods and the Bluetooth callbacks, and write fails until discovery has set
 * characteristic. Any failed step or dropped connection ends in onLost. close releases everything
 * and open calls it first, so one GattLink can be opened again.
 */
package client.android.yixiaotong.sdk.bluetooth.socket;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport;

/**
 * The byte stream under both socket APIs: one GATT connection to the device's 0000ffe1
 * characteristic. Writes go to it, its notifications come back as data.
 */
class GattLink extends BluetoothGattCallback {

    /**
     * Raised from the Bluetooth callbacks below, except that open raises onLost directly when
     * there is no adapter.
     */
    interface Events {
        void onReady();

        void onData(byte[] data);

        void onLost();
    }

    private final Context context;
    private final Events events;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    GattLink(Context context, Events events) {
        this.context = context;
        this.events = events;
    }

    void open(String address, boolean autoConnect) {
        BluetoothAdapter adapter = BluetoothSupport.getAdapter(context);
        if (adapter == null) {
            events.onLost();
            return;
        }
        // Releases any earlier connection and clears the characteristic before connecting anew.
        close();
        gatt = adapter.getRemoteDevice(address).connectGatt(context, autoConnect, this);
    }

    boolean write(byte[] data) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        characteristic.setValue(data);
        // WRITE_TYPE_DEFAULT asks for a write with response. The return value says only whether
        // the stack accepted the request.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return gatt.writeCharacteristic(characteristic);
    }

    void disconnect() {
        if (gatt != null) {
            // Keeps the gatt object, so the disconnect callback can still reach onLost. close is
            // what releases it.
            gatt.disconnect();
        }
    }

    void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        characteristic = null;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            events.onLost();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS || gatt.getServices() == null) {
            events.onLost();
            return;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                // Matches by the UUID's text prefix. Every characteristic of every service is
                // checked, so the last match found is kept.
                if (c.getUuid().toString().toLowerCase().startsWith("0000ffe1")) {
                    characteristic = c;
                }
            }
        }
        if (characteristic == null) {
            events.onLost();
            return;
        }
        // Turns notifications on locally. Without the descriptor there is nothing to write, and
        // the link counts as ready at once.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothDevice.DESCRIPTOR_UUID);
        if (descriptor == null) {
            events.onReady();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    // One GATT operation at a time: the stream is ready once the descriptor write is done.
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            events.onReady();
        } else {
            // A failed descriptor write counts as a lost link.
            events.onLost();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Passes the characteristic's current value as received. The parameter shadows the field
        // of the same name.
        events.onData(characteristic.getValue());
    }
}
