package client.android.yixiaotong.sdk.bluetooth.socket;

/**
 * What a BluetoothSocketClient reports an event about: the device's address.
 */
public class SocketEvent {
    private final String address;

    public SocketEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
