/*
 * Packs a 32-bit int into four big-endian bytes and reads it back. The caller must give a buffer
 * with at least offset+4 bytes.
 */
package client.android.yixiaotong.sdk.core;

class IntBytes
{

  private IntBytes()
  {
  }

  // reads four bytes big-endian
  static int bytesToInt(byte[] buf, int offset)
  {
	// The 0xff mask stops sign extension; for example byte 0x80 contributes 0x80000000 here, not a
	// value with every bit set.
	int hi  = (buf[0 + offset] & 0xff) << 24;
	int mhi = (buf[1 + offset] & 0xff) << 16;
	int mlo = (buf[2 + offset] & 0xff) << 8;
	int lo  = (buf[3 + offset] & 0xff);

	int ret = hi | mhi | mlo | lo;
	
    return ret;
  }
  
  // writes the value big-endian, as bytesToInt reads it
  static byte[] intToBytes(int value)
  {
	byte[] fourBytes = new byte[4];
    fourBytes[0] = (byte) ((value >> 24) & 0xff);
    fourBytes[1] = (byte) ((value >> 16) & 0xff);
    fourBytes[2] = (byte) ((value >> 8)  & 0xff);
    fourBytes[3] = (byte) ((value >> 0)  & 0xff);
    return fourBytes;
  }
}
