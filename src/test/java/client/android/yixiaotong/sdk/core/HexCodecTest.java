/*
 * Checks HexCodec both ways: bytes encode to upper-case hex, decoding accepts either case, an odd
 * digit count gets a leading zero and a non-hex digit throws.
 */
package client.android.yixiaotong.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The SDK's frames travel as upper-case hex; the parsers read them back through HexCodec. */
public class HexCodecTest {

    @Test
    public void framesRoundTripAsUpperCaseHex() {
        byte[] frame = {0x55, 0x00, 0x01, (byte) 0xBC, (byte) 0xFF};
        assertEquals("550001BCFF", HexCodec.bytesToHex(frame));
        assertArrayEquals(frame, HexCodec.hexToBytes("550001bcff"));
    }

    @Test
    public void oddLengthReadsWithLeadingZero() {
        // ABC is read as 0ABC, giving 0x0A then 0xBC.
        assertArrayEquals(new byte[] {0x0A, (byte) 0xBC}, HexCodec.hexToBytes("ABC"));
    }

    @Test(expected = NumberFormatException.class)
    public void rejectsNonHexDigits() {
        HexCodec.hexToBytes("5G");
    }
}
