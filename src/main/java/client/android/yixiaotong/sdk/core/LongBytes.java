/*
 * Converts a long to eight big-endian bytes and back. bytesToLong reads only the first eight
 * elements of its array.
 */
package client.android.yixiaotong.sdk.core;

class LongBytes
{

  private LongBytes()
  {
  }

  static long bytesToLong(byte[] value)
  {
      long result = 0;
      for (int i = 0; i < 8; i++) {
          result <<= 8;
          // The mask keeps a negative byte from filling the higher bits of result.
          result |= (((int)value[i]) & 0xff);
      }
      return result;
  }
  
  static byte[] longToBytes(long value)
  {
      byte[] result = new byte[8];
      for (int i = 7; i >= 0; i--) {
          result[i] = (byte)((value & (0xff)));
          // The arithmetic shift is harmless here, because each step keeps only the low 8 bits.
          value >>= 8;
      }
      return result;
  }
}
