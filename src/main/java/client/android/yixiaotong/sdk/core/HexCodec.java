/*
 * Converts between byte arrays and uppercase hex text, and between strings and hex through the
 * platform default charset. Encoding writes two digits per byte, high nibble first. Decoding
 * accepts either letter case and throws NumberFormatException on any other character.
 */
package client.android.yixiaotong.sdk.core;

class HexCodec
{
  /**
   * Indexed by nibble value 0..15.
   */
  private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  private HexCodec()
  {
  }
  
  static String stringToHex(String data){
	  return bytesToHex(data.getBytes());
  }

  static String bytesToHex(byte[] b)
  {
    return bytesToHexRange(b, 0, b.length);
  }
  
  static String bytesToHexRange(byte[] b, int off, int len)
  {
    // Each byte becomes two characters, so len*2 is the exact size.
    StringBuffer buf = new StringBuffer(len * 2);
    // Covers the byte range [off, off+len).
    for (int i = off, n = off + len; i < n; i++)
    {
      appendHexByte(b[i], buf);
    }
    return buf.toString();
  }

  private static void appendHexByte(byte b, StringBuffer buf)
  {
    // Masking before the shift stops a negative byte from sign-extending; for example (byte)0xAB
    // gives 'A' then 'B'.
    char high = HEX_DIGITS[(b & 0xF0) >> 4];
    char low  = HEX_DIGITS[b & 0x0F];
    buf.append(high);
    buf.append(low);
  }
  static String hexToString(String hex){
	  byte[] dst = hexToBytes(hex);
		return new String(dst);
  }
  // an odd-length string is read as if it had a leading zero
  static byte[] hexToBytes(String hex)
  {
    int buflen = hex.length();
    // Rounds up; for example 3 digits need 2 bytes.
    byte[] buf = new byte[(buflen + 1) / 2];

    int i = 0, digit = 0;
    if (buflen % 2 == 1)
    {
        // An odd length starts in the low-nibble state, so "ABC" decodes to 0x0A, 0xBC.
        digit = 1;
    }
    
    int b = 0;
    while (i < buflen)
    {
      char c = hex.charAt(i);
      if (c >= '0' && c <= '9')
        c -= '0';
      else if (c >= 'A' && c <= 'F')
        c -= 'A' - 10;
      else if (c >= 'a' && c <= 'f')
        c -= 'a' - 10;
      else
        throw new NumberFormatException("Invalid hex digit '" + c + "'.");
      
      if (digit == 0)
      {
    	  b = (byte)(c << 4);
      }
      else
      {
        b += (byte)c;
        // i/2 is correct for both parities; for example with "ABC" the low digits sit at i=0 and
        // i=2 and land in bytes 0 and 1.
        buf[i / 2] = (byte)b;
      }

      i++;
      // Alternates between the high-nibble and low-nibble states.
      digit ^= 1;
    }
    return buf;
  }

  
}
