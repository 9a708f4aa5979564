package com.galdarix.haiqu.utils;

import java.nio.charset.Charset;

/**
 * Text to and from the hex form of its UTF-8 bytes (the BLE frames carry JSON this way).
 */
public class GsonUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * "{a" gives "7b61".
     */
    public static String parseAscii(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(UTF_8)) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * "7b61" gives "{a".
     */
    public static String hexStringToString(String hex) {
        if (hex == null) {
            return null;
        }
        hex = hex.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, UTF_8);
    }
}
