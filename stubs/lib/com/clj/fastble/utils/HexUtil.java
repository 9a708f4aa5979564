/* Replacement for the FastBle library (com.clj.fastble, not served here): hex text to bytes. */
package com.clj.fastble.utils;

public class HexUtil {

    /**
     * Two hex digits per byte, either case; null for null or empty text.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.trim().isEmpty()) {
            return null;
        }
        String hex = hexString.trim();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
