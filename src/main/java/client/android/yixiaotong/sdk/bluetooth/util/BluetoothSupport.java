/*
 * Static checks on the phone's Bluetooth. The adapter checks look the adapter up again on each
 * call through getAdapter, so a missing adapter gives false rather than an exception.
 */
package client.android.yixiaotong.sdk.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the phone's Bluetooth offers.
 */
public class BluetoothSupport {

    private BluetoothSupport() {
    }

    /**
     * API level 18 is the first with the LE API, and the package manager then confirms the
     * hardware feature.
     */
    public static boolean isBleSupported(Context context) {
        return Build.VERSION.SDK_INT >= 18
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Prefers the adapter from BluetoothManager and falls back to the default adapter. Returns
     * null when the phone has neither.
     */
    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null && manager.getAdapter() != null) {
            return manager.getAdapter();
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The phone has an adapter and it is switched on.
     */
    public static boolean isBluetoothAvailable(Context context) {
        return getAdapter(context) != null && isBluetoothEnabled(context);
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isDeviceBonded(Context context, String address) {
        BluetoothAdapter adapter = getAdapter(context);
        // No adapter, a null address or no bonded set all give false.
        if (adapter == null || address == null || adapter.getBondedDevices() == null) {
            return false;
        }
        for (android.bluetooth.BluetoothDevice device : adapter.getBondedDevices()) {
            // Addresses are compared ignoring case, so a lower-case address matches the upper-case
            // form the system reports.
            if (address.equalsIgnoreCase(device.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
