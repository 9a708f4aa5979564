/*
 * Builds and inspects hex code strings, and many of its methods are gated by an app identity
 * check. initialize compares the running package name and a hex digest of its first signing
 * certificate with the public package and signature fields, and stores the outcome in the shared
 * initialized flag. Gated methods return a default such as false, -1 or an empty string until that
 * flag is set, and disable clears it again. Builders append segments and then append a
 * CheckDigitCalc value computed over everything after the first two characters. Validators
 * recompute that value from the hex of a byte array and compare it with the array's last two hex
 * characters, and the extract methods read fixed hex offsets.
 */
package client.android.yixiaotong.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;


class TokenFactory {
	/**
	 * Passed through KeyDecoder.decode only in buildKeyedCode.
	 */
	private static String encodedKey = "";
	/**
	 * Callers must set these before initialize, which accepts a match on either entry of a pair.
	 */
	public static String primaryPackage = "",secondaryPackage="";
	public static String primarySignature = "",secondarySignature="";
	/**
	 * Shared by all gated methods; only initialize and disable change it.
	 */
	private static boolean initialized = false;
	/**
	 * Reachable only through isVerified and setVerified, both of which do nothing useful while not
	 * initialized.
	 */
	private static boolean verified = false;
	private TokenFactory() {}

	static String buildPlainCode() {
		if (!initialized){
			return "";
		}
		StringBuilder buffer = new StringBuilder();

		buffer.append("");
		buffer.append("");
		CheckDigitCalc di = new CheckDigitCalc();
		// The first two characters are kept out of the checksum, just as the validators skip them.
		// Spaces are stripped here and again on output, so they never reach the checksum or the
		// returned code.
		String checkDigit = di.computeCheckDigit(buffer.toString().replace(" ", "").substring(2));
		buffer.append(checkDigit);
		return buffer.toString().replace(" ", "");
	}


	/**
	 * Compares the uppercase hex of value with a fixed prefix, ignoring case. Any exception, such
	 * as a null array, gives false.
	 */
	static boolean startsWithPrefixT(byte[] value) {
		if (!initialized){
			return false;
		}
		try{
			return (HexCodec.bytesToHex(value).toUpperCase().startsWith("".toUpperCase()));
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Same layout as buildPlainCode, with one segment before the check value.
	 */
	static String buildShortCode() {
		if (!initialized){
			return "";
		}
		StringBuilder data = new StringBuilder();
		data.append("");
		CheckDigitCalc di = new CheckDigitCalc();
		String checkDigit = di.computeCheckDigit(data.toString().replace(" ", "").substring(2));
		data.append(checkDigit);
		return data.toString().replace(" ", "");
	}



	/**
	 * Same check as startsWithPrefixT, with its own prefix literal.
	 */
	static boolean startsWithPrefixR(byte[] value) {
		if (!initialized){
			return false;
		}
		try{
			return (HexCodec.bytesToHex(value).toUpperCase().startsWith("".toUpperCase()));
		}catch(Exception e){
			return false;
		}
	}


	public static String buildShortCodeAlt(String name) {
		if (!initialized){
			return "";
		}
		StringBuilder data = new StringBuilder();
		data.append("");
		data.append("");
		// the hex form of the name is padded or cut to 20 characters
		String nameHex = HexCodec.stringToHex(name);
		if (nameHex.length() < 20) {
			String padding = "";
			// Runs 10 - hexLen/2 times, once per missing byte; for example a 3-byte name gives 6
			// hex characters and 7 iterations.
			for (int i = 0; i < 10 - nameHex.length() / 2; i++) {
				padding = padding + "";
			}
			nameHex = nameHex + padding;
		} else if (nameHex.length() > 20) {
			// Keeps the first 20 hex characters, that is, the first 10 bytes of the name in the
			// platform default encoding.
			nameHex = nameHex.substring(0, 20);
		}
		data.append(nameHex);
		data.append("");
		data.append("");
		String checkDigit = new CheckDigitCalc().computeCheckDigit(data.toString().replace(" ", "").substring(2));
		data.append(checkDigit);
		return data.toString().replace(" ", "");
	}

	/**
	 * now becomes 16 hex digits through longToBytes. The value from RandomCode.generate goes into
	 * both the code and the signed text. The CodeSigner.sign result is cut to its last 8
	 * characters, so it must be at least 8 characters long.
	 */
	public static String buildTimeCodeSilent(long now){
		StringBuilder head = new StringBuilder();
		head.append("");
		head.append(HexCodec.bytesToHex(LongBytes.longToBytes(now)));
		// A single Calendar snapshot serves both formatted date parts, so the code and the signed
		// text use the same instant.
		Calendar c = Calendar.getInstance();
		head.append(new SimpleDateFormat("").format(c.getTime()));
		String d = RandomCode.generate();
		head.append(d);
		StringBuilder sku = new StringBuilder();
		sku.append(new SimpleDateFormat("").format(c.getTime()));
		sku.append(d);
		String skuStr = sku.toString().toUpperCase().replace(" ", "");
		CodeSigner md5 = new CodeSigner();
		String signature = md5.sign(skuStr, "", 0);
		String signPart = signature.substring(signature.length() - 8);
		head.append(signPart);
		String head60 = head.toString();
		String base60 = head60.replace(" ", "").substring(2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base60);
		head.append(chksum);
		return head.toString().replace(" ", "");
	}

	/**
	 * Same steps as buildTimeCodeSilent, but the full signature is also printed to standard
	 * output.
	 */
	public static String buildTimeCode(long now){
		StringBuilder head = new StringBuilder();
		head.append("");
		head.append(HexCodec.bytesToHex(LongBytes.longToBytes(now)));
		Calendar c = Calendar.getInstance();
		head.append(new SimpleDateFormat("").format(c.getTime()));
		String d = RandomCode.generate();
		head.append(d);
		StringBuilder sku = new StringBuilder();
		sku.append(new SimpleDateFormat("").format(c.getTime()));
		sku.append(d);
		String skuStr = sku.toString().toUpperCase().replace(" ", "");
		CodeSigner md5 = new CodeSigner();
		String signature = md5.sign(skuStr, "", 0);
		System.out.println("" + signature);
		String signPart = signature.substring(signature.length() - 8);
		head.append(signPart);
		String head60 = head.toString();
		String base60 = head60.replace(" ", "").substring(2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base60);
		head.append(chksum);
		return head.toString().replace(" ", "");
	}
	/**
	 * The signed text is the random part followed by type, in uppercase, and type is also part of
	 * the key argument. The last 16 characters of the signature are kept.
	 */
	public static String buildSuffixedCode(long now,short suf,String type){
		StringBuilder head = new StringBuilder();
		head.append("");
		head.append(HexCodec.bytesToHex(LongBytes.longToBytes(now)));
		String suffix = HexCodec.bytesToHex(ShortBytes.shortToBytes(suf));
		head.append(suffix);
		head.append("");
		String d = RandomCode.generate();
		head.append(d);
		StringBuilder sku = new StringBuilder();
		sku.append(d);
		sku.append(type);
		String skuStr = sku.toString().toUpperCase().replace(" ", "");

		CodeSigner md5 = new CodeSigner();
		String signature = md5.signExtended(skuStr,"" + type, 0);
		String signPart = signature.substring(signature.length() - 16);
		head.append(signPart);
		String head60 = head.toString();
		String base60 = head60.replace(" ", "").substring(2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base60);
		head.append(chksum);
		return head.toString().replace(" ", "");
	}
	/**
	 * Same steps as buildSuffixedCode.
	 */
	public static String buildSuffixedCodeSilent(long now,short suf,String type){
		StringBuilder head = new StringBuilder();
		head.append("");
		head.append(HexCodec.bytesToHex(LongBytes.longToBytes(now)));
		String suffix = HexCodec.bytesToHex(ShortBytes.shortToBytes(suf));
		head.append(suffix);
		head.append("");
		String d = RandomCode.generate();
		head.append(d);
		StringBuilder sku = new StringBuilder();
		sku.append(d);
		sku.append(type);
		String skuStr = sku.toString().toUpperCase().replace(" ", "");
		CodeSigner md5 = new CodeSigner();
		String signature = md5.signExtended(skuStr,"" + type, 0);
		String signPart = signature.substring(signature.length() - 16);
		head.append(signPart);
		String head60 = head.toString();
		String base60 = head60.replace(" ", "").substring(2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base60);
		head.append(chksum);
		return head.toString().replace(" ", "");
	}
	static String buildKeyedCode(String versionCode,String name){
		if (!initialized){
			return "";
		}

		StringBuilder head = new StringBuilder();
		head.append("");
		head.append(versionCode);
		// A SecureRandom int in [0, Integer.MAX_VALUE) becomes 8 hex digits, and the same value is
		// placed in both the code and the signed text.
		String prefix = HexCodec.bytesToHex(IntBytes.intToBytes((new SecureRandom()).nextInt(Integer.MAX_VALUE)));
		head.append(prefix);
		StringBuilder sku = new StringBuilder();
		sku.append(prefix);
		sku.append(name);
		String skuStr = sku.toString().toUpperCase().replace(" ", "");
		CodeSigner md5 = new CodeSigner();
		// the signing key is the decoded key without its last 8 characters
		String newKey = KeyDecoder.decode(encodedKey).substring(0, KeyDecoder.decode(encodedKey).length()-8);
		// Appending name to the key ties the signature to name in two places.
		String signature = md5.signExtended(skuStr, newKey+name, 0);
		String signPart = signature.substring(signature.length() - 16);
		head.append(signPart);
		String head30 = head.toString();
		String base30 = head30.replace(" ", "").substring(2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base30);
		head.append(chksum);
		return head.toString().replace(" ", "");
	}

	/**
	 * Hex length is always even, so passing the check below means at least 14 characters, or 7
	 * bytes, which also covers the substrings at 8..12. The check value is recomputed over
	 * characters [2, len-2) and must equal the last two characters. After that, hex characters
	 * 10..12 (byte 5) must match the fixed prefix and characters 8..10 (byte 4) the version
	 * literal; any mismatch returns false.
	 */
	public static boolean isValidCodeStrict(byte[] silentCode){
		if (!initialized){
			return false;
		}
		String linkCode = HexCodec.bytesToHex(silentCode).toUpperCase();
		if(linkCode.length() < 13){//INVALID
			return false;
		}
		String base60 = linkCode.toString().replace(" ", "").substring(2,linkCode.length() - 2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base60);
		String tail = linkCode.substring(linkCode.length() - 2, linkCode.length());
		if(!chksum.equals(tail)){
			return false;//INVALID
		}else{
			String prefix = linkCode.substring(10,12);
			if(!prefix.toUpperCase().equals("".toUpperCase())){
				return false;//INVALID
			}else{
				String versionCode = linkCode.substring(8,10);
				if(versionCode.equals("")){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same as isValidCodeStrict without the version check.
	 */
	static boolean hasValidChecksumQ(byte[] silentCode){
		if (!initialized){
			return false;
		}
		String linkCode = HexCodec.bytesToHex(silentCode).toUpperCase();
		if(linkCode.length() < 13){//INVALID
			return false;
		}
		String base60 = linkCode.toString().replace(" ", "").substring(2,linkCode.length() - 2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base60);
		String tail = linkCode.substring(linkCode.length() - 2, linkCode.length());
		if(!chksum.equals(tail)){
			return false;//INVALID
		}else{
			String prefix = linkCode.substring(10,12);
			if(!prefix.toUpperCase().equals("".toUpperCase())){
				return false;//INVALID
			}
			return true;
		}
	}



	/**
	 * Integer.toHexString produces lowercase digits, unlike HexCodec. Bytes below 0x10 take the
	 * branch that appends an extra piece before their single digit. If the algorithm is
	 * unavailable, the stack trace is printed and an empty string is returned.
	 */
	public static String digestToHex(byte[] buffer) {
		StringBuffer hex = new StringBuffer();

		try {
			MessageDigest msgDigest = MessageDigest.getInstance("");
			msgDigest.reset();
			msgDigest.update(buffer);
			byte[] digest = msgDigest.digest();
	        for (int i = 0; i < digest.length; i++)
	        {
				String tmp = null;
				if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
					hex.append("");
					tmp = Integer.toHexString(0xFF & digest[i]);
				} else {
					tmp = Integer.toHexString(0xFF & digest[i]);
					}

				hex.append(tmp);
		    }
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hex.toString();
	}



	/**
	 * Only the first signature is hashed. A NameNotFoundException yields an empty string, and
	 * initialize treats that as a mismatch.
	 */
	public static String getSignatureHash(Context context) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sign = info.signatures[0];
			return digestToHex(sign.toByteArray());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}





	/**
	 * Decodes hex characters 8..10 (byte 4) into one byte, right-aligned in a four-byte big-endian
	 * int, so the result is 0..255; for example 0xFF gives 255, not -1.
	 */
	static short extractCode(byte[] codeVal){
		if (!initialized){
			return -1;
		}
		String hex = HexCodec.bytesToHex(codeVal);
		byte[] value = HexCodec.hexToBytes(hex.substring(8, 10));
		byte[] ret = new byte[4];
		System.arraycopy(value, 0, ret, ret.length - value.length, value.length);
		return (short) IntBytes.bytesToInt(ret, 0);
	}

	/**
	 * Same as extractCode.
	 */
	static short readCode(byte[] codeVal){
		if (!initialized){
			return -1;
		}
		String hex = HexCodec.bytesToHex(codeVal);
		byte[] value = HexCodec.hexToBytes(hex.substring(8, 10));
		byte[] ret = new byte[4];
		System.arraycopy(value, 0, ret, ret.length - value.length, value.length);
		return (short) IntBytes.bytesToInt(ret, 0);
	}





	/**
	 * Hex characters 30..46 are bytes 15..22, read as a big-endian long, so the input needs at
	 * least 23 bytes.
	 */
	static long extractLongValue(byte[] codeVal){
		if (!initialized){
			return -1L;
		}
		String hex = HexCodec.bytesToHex(codeVal);

		byte[] value = HexCodec.hexToBytes(hex.substring(30,46));
		byte[] ret = new byte[8];
		System.arraycopy(value, 0, ret, 0, 8);

		return LongBytes.bytesToLong(ret);
	}

	/**
	 * Bytes 9..10 go into the low half of the int, and the cast to short restores the sign; for
	 * example FF FE gives 65534, which becomes -2.
	 */
	static short extractShortValue(byte[] codeVal){
		if (!initialized){
			return -1;
		}
		String hex = HexCodec.bytesToHex(codeVal);

		byte[] value = HexCodec.hexToBytes(hex.substring(18,22));
		byte[] ret = new byte[4];
		System.arraycopy(value, 0, ret, 2, 2);
		return (short) IntBytes.bytesToInt(ret, 0);

	}
	/**
	 * Returns bytes 11..14 as raw hex characters 22..30.
	 */
	static String extractDate(byte[] codeVal) {
		if (!initialized){
			return "";
		}
		String hex = HexCodec.bytesToHex(codeVal);
		return hex.substring(22, 30);
	}

	/**
	 * Returns hex characters 12..44. Characters 64..66 are added only when the hex is longer than
	 * 66, that is, more than 33 bytes.
	 */
	static String extractSignaturePart(byte[] codeVal) {
		if (!initialized)
			return "";
		String hex = HexCodec.bytesToHex(codeVal);
		StringBuilder sb = new StringBuilder();
		sb.append(hex.substring(12, 44));
		if (hex.length() > 66) {
			sb.append(hex.substring(64, 66));
		}
		return sb.toString();
	}




	/**
	 * Returns bytes 23..27 as hex characters 46..56.
	 */
	static String extractTail(byte[] codeVal) {
		if (!initialized){
			return "";
		}
		String hex = HexCodec.bytesToHex(codeVal);
		return hex.substring(46, 56);
	}

	/**
	 * Not gated; input that is too short or null falls back to "0000".
	 */
	public static String extractSuffix(byte[] codeVal) {
		try{
		String hex = HexCodec.bytesToHex(codeVal);
		return hex.substring(36, 40);}catch(Exception e){}
		return "0000";
	}

	/**
	 * Compares byte 4's two hex characters with a fixed literal.
	 */
	static boolean hasEmptyCode(byte[] codeVal){
		if (!initialized){
			return false;
		}
		String hex = HexCodec.bytesToHex(codeVal);
		return ("".equals(hex.substring(8,10)));
	}

	/**
	 * Returns hex characters 44..64; any failure is printed and an empty string is returned.
	 */
	static String extractTrailer(byte[] codeVal) {
		if (!initialized){
			return "";
		}try {
			String hex = HexCodec.bytesToHex(codeVal);
			return hex.substring(44, 64);
		}

		catch(Exception e){
			e.printStackTrace();
	}
		return "";
	}



	// the last two hex digits must be the check digit of everything after the first byte
	static boolean hasValidChecksum(byte[] linkCodeBytes){
		if (!initialized){
			return false;
		}
		String linkCode = HexCodec.bytesToHex(linkCodeBytes).toUpperCase();
		if(linkCode.length() < 13){//INVALID
			return false;
		}
		CheckDigitCalc cdm = new CheckDigitCalc();
		String base60 = linkCode.toString().replace(" ", "").substring(2,linkCode.length() - 2);
		String chksum = cdm.computeCheckDigit(base60);
		String tail = linkCode.substring(linkCode.length() - 2, linkCode.length());
		if(!chksum.equals(tail)){
			return false;//INVALID
		}else{
			// Reached only when the check value matches; byte 5 must then match the fixed prefix.
			String prefix = linkCode.substring(10,12);
			if(!prefix.toUpperCase().equals("".toUpperCase())){
				return false;//INVALID
			}else{
				return true;//VALID
			}
		}
	}
	/**
	 * Same checks as hasValidChecksum.
	 */
	static boolean hasValidChecksumE(byte[] inst){
		if (!initialized){
			return false;
		}
		String linkCode = HexCodec.bytesToHex(inst).toUpperCase();
		if(linkCode.length() < 13){//INVALID
			return false;
		}
		String base60 = linkCode.toString().replace(" ", "").substring(2,linkCode.length() - 2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base60);
		String tail = linkCode.substring(linkCode.length() - 2, linkCode.length());
		if(!chksum.equals(tail)){
			return false;//INVALID
		}else{
			String prefix = linkCode.substring(10,12);
			if(!prefix.toUpperCase().equals("".toUpperCase())){
				return false;//INVALID
			}else{
				return true;//VALID
			}
		}
	}
	/**
	 * Same checks as hasValidChecksum.
	 */
	static boolean hasValidChecksumC(byte[] inst){
		if (!initialized){
			return false;
		}
		String linkCode = HexCodec.bytesToHex(inst).toUpperCase();
		if(linkCode.length() < 13){//INVALID
			return false;
		}
		String base60 = linkCode.toString().replace(" ", "").substring(2,linkCode.length() - 2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base60);
		String tail = linkCode.substring(linkCode.length() - 2, linkCode.length());
		if(!chksum.equals(tail)){
			return false;//INVALID
		}else{
			String prefix = linkCode.substring(10,12);
			if(!prefix.toUpperCase().equals("".toUpperCase())){
				return false;//INVALID
			}else{
				return true;//VALID
			}
		}
	}
	/**
	 * Same checks as hasValidChecksum.
	 */
	static boolean hasValidChecksumD(byte[] inst){
		if (!initialized){
			return false;
		}
		String linkCode = HexCodec.bytesToHex(inst).toUpperCase();
		if(linkCode.length() < 13){//INVALID
			return false;
		}
		String base60 = linkCode.toString().replace(" ", "").substring(2,linkCode.length() - 2);
		String chksum = new CheckDigitCalc().computeCheckDigit(base60);
		String tail = linkCode.substring(linkCode.length() - 2, linkCode.length());
		if(!chksum.equals(tail)){
			return false;//INVALID
		}else{
			String prefix = linkCode.substring(10,12);
			if(!prefix.toUpperCase().equals("".toUpperCase())){
				return false;//INVALID
			}else{
				return true;//VALID
			}
		}
	}
	/**
	 * Returns false while not initialized, whatever value is stored.
	 */
	static boolean isVerified(){
		if (!initialized){
			return false;
		}
		return verified;
	}
	/**
	 * Ignored while not initialized, so an earlier value survives.
	 */
	static void setVerified(boolean bool){
		if (!initialized){
			return;
		}
		verified = bool;
	}

	/**
	 * Gated methods return their defaults until a later initialize succeeds.
	 */
	public static void disable() {
		initialized = false;

	}
	/**
	 * Same check as startsWithPrefixT, with its own prefix literal.
	 */
	static boolean startsWithPrefix(byte[] value) {
		if (!initialized){
			return false;
		}
		try{
			return (HexCodec.bytesToHex(value).toUpperCase().startsWith("".toUpperCase()));
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * initialized becomes true only when the package matches one package field and a non-empty
	 * signature hash matches one signature field. Every other path sets it false, so a failed call
	 * also revokes an earlier success.
	 */
	public static void initialize(Context context) {//initialize key variable(Signature).
		String currentSignature = TokenFactory.getSignatureHash(context);
		String currentPackage = context.getPackageName();
		if((primaryPackage.equals(currentPackage)||secondaryPackage.equals(currentPackage))){
			if(currentSignature!=null&&currentSignature.length()>0){
				if(primarySignature.equals(currentSignature)||secondarySignature.equals(currentSignature)){
					initialized = true;
				}else{
					initialized = false;
				}
			}else{
				initialized = false;
			}

		}else{
			initialized = false;
		}
	}
}
