package client.android.yixiaotong.sdk.bluetooth;

import java.io.Serializable;
import java.util.UUID;

/**
 * A device as the SDK knows it: name and address. Two devices are equal when their addresses are.
 */
public class BluetoothDevice implements Serializable {

    /**
     * The client characteristic configuration descriptor, written to turn notifications on.
     */
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public String name;
    public String address;
    /**
     * Set when a stage of the current operation timed out; callbacks then drop late events.
     */
    public boolean isTimeout;

    public BluetoothDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BluetoothDevice)) {
            return false;
        }
        String other = ((BluetoothDevice) o).address;
        return address == null ? other == null : address.equals(other);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public String toString() {
        return "BluetoothDevice{name=" + name + ", address=" + address + "}";
    }
}
