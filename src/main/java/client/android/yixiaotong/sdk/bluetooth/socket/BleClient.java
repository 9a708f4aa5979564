/*
 * Holds a device's name and address together with the autoConnect flag that BleSocket.connect
 * hands to GattLink.open. All values are fixed at construction.
 */
package client.android.yixiaotong.sdk.bluetooth.socket;

/**
 * A device that BleSocket found or connects to.
 */
public class BleClient {
    private final String name;
    private final String address;
    private final boolean autoConnect;

    public BleClient(String name, String address, boolean autoConnect) {
        this.name = name;
        this.address = address;
        this.autoConnect = autoConnect;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Package-private. Clients built from scan results carry false here.
     */
    boolean isAutoConnect() {
        return autoConnect;
    }
}
