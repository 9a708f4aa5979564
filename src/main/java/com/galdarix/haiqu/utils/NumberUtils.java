/*
 * Checks whether text is a valid int and finds the device's IPv4 address. The address comes first
 * from the Wi-Fi manager and otherwise from a scan of the network interfaces.
 */
package com.galdarix.haiqu.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Number checks and the device's IP address.
 */
public class NumberUtils {

    /**
     * parseInt accepts an optional sign but rejects spaces, decimals and anything outside int
     * range, so "2147483648" gives false.
     */
    public static boolean canParseInt(String text) {
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The IPv4 address of the Wi-Fi connection, else of the first non-loopback interface; "" when none.
     */
    public static String getIPAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.isWifiEnabled()) {
            WifiInfo info = wifi.getConnectionInfo();
            // An address of 0 means Wi-Fi has none assigned yet, so the lookup falls through to
            // the interface scan.
            if (info != null && info.getIpAddress() != 0) {
                int ip = info.getIpAddress();
                // The int holds the first octet in its lowest byte; for example, 0x0101A8C0 gives
                // C0, A8, 01, 01, that is 192.168.1.1.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the device has no interfaces, which ends the
            // scan at once.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 and loopback addresses are skipped, and the first IPv4 address in
                    // enumeration order wins, whichever interface it is on.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // After a SocketException the method still returns "".
            e.printStackTrace();
        }
        return "";
    }
}
