package client.android.yixiaotong.sdk.utils;

/**
 * 字节里面的二进制位操作
 *
 */
public class BitUtils
{
    /**
     * 获取指定位的值，0或1
     * @param src 一个字节
     * @param pos 位的位置，取值范围[0,7]
     * @return 位值
     
     */
    public static byte getBitValue(byte src, int pos)
    {
        // The mask keeps only the wanted bit, so the byte's sign extension does not matter for pos
        // 0..7.
        return (byte) ((src >> pos) & 0x1);
    }

    /**
     * 设置指定位的值，0或1
     * @param src 原字节
     * @param pos 位的位置，取值范围[0,7]
     * @param newValue 新的位值，新值只能是0或1
     * @return 返回新的字节
     
     */
    public static byte setBitValue(byte src, int pos, byte newValue)
    {
        // For pos 7 the mask is 0x80 (-128 as a byte). For pos 8 and up it becomes 0, so src is
        // returned unchanged.
        byte mask = (byte) (0x1 << pos);
        // Any positive newValue sets the bit; zero or negative clears it.
        if (newValue > 0)
        {
            return (byte) (src | mask);
        }
        else
        {
            return (byte) (src & ~mask);
        }
    }

    /**
     * 反转某一位的值，0=>1，1=>0
     * @param src 原始字节
     * @param pos 位的位置，取值范围[0,7]
     * @return 返回新的字节
     
     */
    public static byte reverseBitValue(byte src, int pos)
    {
        byte mask = (byte) (0x1 << pos);
        return (byte) (src ^ mask);
    }

    /**
     * 检查是否为1(true/false)
     * @param src 原始字节
     * @param pos 位的位置，取值范围[0,7]
     * @return 返回true表示为1，返回false表示位0
     
     */
    public static boolean checkBitValue(byte src, int pos)
    {
        byte b = (byte) ((src >>> pos) & 0x1);
        return b == 1;
    }
    public static void main(String[] args)
    {
        // 0x0B is 00001011. This prints the bits from high to low, 75 twice, false, then "0 1 3".
        byte val = (byte) 0x0B;
        byte b;
        for (int i = 7; i >= 0; i--)
        {
            b = getBitValue(val, i);
            System.out.printf("%d ", b);
        }
        System.out.println();
        val = setBitValue((byte) 0x0B, 6, (byte)1);
        System.out.println(val);
        val = reverseBitValue((byte) 0x0B, 6);
        System.out.println(val);
        boolean bb = checkBitValue((byte) 0x0B, 6);
        System.out.println(bb);
        for (byte i = 0; i < 8; i++){
            if(checkBitValue((byte) 0x0B, i)){
                System.out.printf("%d ", i);
            }
        }
    }
}
