/*
 * Turns four bytes into an int, treating the first byte as the most significant.
 */
package client.android.yixiaotong.sdk.utils;

/**
 * 数字获取
 *
 */
public class IntegerUtils
{

    private IntegerUtils()
    {
        // prevent instantiation
    }


    /**
     * Example: {0x00,0x00,0x01,0x02} at offset 0 gives 258. The 0xFF masks stop sign extension,
     * and src needs at least offset+4 elements.
     */
    public static int bytesToInt2(byte[] src, int offset) {
        int value = (int) ((src[offset] & 0xFF) << 24
                | (src[offset + 1] & 0xFF) << 16
                | (src[offset + 2] & 0xFF) << 8
                | (src[offset + 3] & 0xFF));
        return value;
    }
}
