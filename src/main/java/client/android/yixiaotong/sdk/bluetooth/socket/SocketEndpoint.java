/*
 * Holds the target device's name, address and autoConnect flag, fixed at construction.
 * BluetoothSocketClient uses the address to connect and to tag its events.
 */
package client.android.yixiaotong.sdk.bluetooth.socket;

/**
 * The device a BluetoothSocketClient connects to.
 */
public class SocketEndpoint {
    private final String name;
    private final String address;
    /**
     * Passed through GattLink.open to connectGatt as its autoConnect argument.
     */
    private final boolean autoConnect;

    public SocketEndpoint(String name, String address, boolean autoConnect) {
        this.name = name;
        this.address = address;
        this.autoConnect = autoConnect;
    }

    public String getAddress() {
        return address;
    }

    boolean isAutoConnect() {
        return autoConnect;
    }
}
