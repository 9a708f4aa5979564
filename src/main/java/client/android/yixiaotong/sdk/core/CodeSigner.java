package client.android.yixiaotong.sdk.core;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of the data followed by the key, as upper-case hex: sign gives MD5 (32 characters),
 * signExtended SHA-256 (64 characters). Callers pass 0 as the offset: the digest is taken from that
 * character on.
 */
class CodeSigner
{

  String sign(String data, String key, int offset)
  {
    return digest("MD5", data, key, offset);
  }

  String signExtended(String data, String key, int offset)
  {
    return digest("SHA-256", data, key, offset);
  }

  private static String digest(String algorithm, String data, String key, int offset)
  {
    try
    {
      MessageDigest md = MessageDigest.getInstance(algorithm);
      md.update((data + key).getBytes(Charset.forName("UTF-8")));
      return HexCodec.bytesToHex(md.digest()).substring(offset);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
