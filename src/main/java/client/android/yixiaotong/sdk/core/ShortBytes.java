package client.android.yixiaotong.sdk.core;

class ShortBytes
{

  private ShortBytes()
  {
  }

  // writes the value big-endian, as the replies carry it
  static byte[] shortToBytes(short value)
  {
    return new byte[] { (byte) ((value >> 8) & 0xff), (byte) (value & 0xff) };
  }
}
