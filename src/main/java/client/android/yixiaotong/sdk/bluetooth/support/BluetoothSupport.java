/*
 * Forwards three capability checks to the util package's BluetoothSupport and adds two checks of
 * its own built on them or on the adapter class.
 */
package client.android.yixiaotong.sdk.bluetooth.support;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * The same utility as bluetooth.util.BluetoothSupport, under the package the connectors import.
 */
public class BluetoothSupport {

    private BluetoothSupport() {
    }

    public static boolean isBleSupported(Context context) {
        return client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport.isBleSupported(context);
    }

    public static boolean isBluetoothAvailable(Context context) {
        return client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport.isBluetoothAvailable(context);
    }

    public static boolean isBluetoothEnabled(Context context) {
        return client.android.yixiaotong.sdk.bluetooth.util.BluetoothSupport.isBluetoothEnabled(context);
    }

    public static boolean isBleAvailable(Context context) {
        // True only when the phone has the LE feature and an adapter that is switched on.
        return isBleSupported(context) && isBluetoothAvailable(context);
    }

    /**
     * context is not used. BluetoothAdapter.checkBluetoothAddress accepts only upper-case,
     * colon-separated addresses such as 00:11:22:AA:BB:CC.
     */
    public static boolean checkAddress(Context context, String address) {
        return BluetoothAdapter.checkBluetoothAddress(address);
    }
}
