package client.android.yixiaotong.sdk.core;

/**
 * The signing key is kept encoded in TokenFactory (and blank there). Its encoding is not known
 * here and is not decoded: the text comes back as given.
 */
class KeyDecoder
{

  private KeyDecoder()
  {
  }

  static String decode(String encoded)
  {
    return encoded;
  }
}
