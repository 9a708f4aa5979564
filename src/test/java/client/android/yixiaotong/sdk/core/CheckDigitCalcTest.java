package client.android.yixiaotong.sdk.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The check digit that ends every SDK frame: the two-character chunks XORed bit by bit. */
public class CheckDigitCalcTest {

    @Test
    public void everyBitOfEachDigitCounts() {
        // 0x08 ^ 0x80 = 0x88: the top bit of each digit takes part
        assertEquals("88", new CheckDigitCalc().computeCheckDigit("0880"));
    }
}
