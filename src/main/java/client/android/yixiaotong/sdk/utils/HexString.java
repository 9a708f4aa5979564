package client.android.yixiaotong.sdk.utils;

/**
 * Bytes to upper-case hex text and back.
 */
public class HexString {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexString() {
    }

    public static String bufferToHex(byte[] buffer) {
        if (buffer == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (byte b : buffer) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * An odd-length text is read as if it had a leading zero; null or "" gives no bytes.
     */
    public static byte[] hexToBuffer(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        byte[] buffer = new byte[hex.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return buffer;
    }
}
