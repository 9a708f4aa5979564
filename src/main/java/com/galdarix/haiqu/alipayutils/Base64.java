/*
 * Wraps Android's Base64 with NO_WRAP, so the output has no line breaks. Null input returns null.
 */
package com.galdarix.haiqu.alipayutils;

/**
 * Base64 (standard alphabet, padded, one line).
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
