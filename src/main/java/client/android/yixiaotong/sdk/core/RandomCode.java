package client.android.yixiaotong.sdk.core;

import java.security.SecureRandom;

class RandomCode
{

  private RandomCode()
  {
  }

  // four random bytes as upper-case hex
  static String generate()
  {
    byte[] b = new byte[4];
    new SecureRandom().nextBytes(b);
    return HexCodec.bytesToHex(b);
  }
}
