/*
 * Computes a two-character check value for a hex string by XOR-folding its two-character chunks.
 * computeCheckDigit cuts the input into pairs and passes a running value and the next pair to
 * xorDigits. xorDigits expands each hex character into four bits through toBitArray and
 * digitValue, XORs the two bit arrays, and joins the bits into a string of '0' and '1'.
 * decodeGroups and decodeGroup then turn each four-bit group back into text. Instances hold no
 * state, so one object can be reused for any number of calls.
 */
package client.android.yixiaotong.sdk.core;

class CheckDigitCalc {

	/**
	 * Maps one hex character, in either case, to 0..15. Any other character throws, and toBitArray
	 * catches that and uses 0 for it.
	 */
	private int digitValue(char ch) throws Exception {
		ch = Character.toUpperCase(ch);
		switch (ch) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				return Integer.parseInt(Character.toString(ch));
			case 'A':
				return 10;
			case 'B':
				return 11;
			case 'C':
				return 12;
			case 'D':
				return 13;
			case 'E':
				return 14;
			case 'F':
				return 15;
			default:
				throw new Exception("getIntByChar was wrong");
		}
	}

	/**
	 * Gives each input character a block of four slots, most significant bit first. Shorter binary
	 * strings are written right-aligned, so the slots left over stay 0; for example "5" gives
	 * "101", which fills slots 1..3 of its block and leaves 0,1,0,1.
	 */
	private int[] toBitArray(String bitString) {
		int len = bitString.length();
		int[] bitArr = new int[len * 4];
		char[] chars = bitString.toCharArray();

		for (int i = 0; i < len; i++) {
			int digit = 0;
			try {
				digit = this.digitValue(chars[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String binaryString = Integer.toBinaryString(digit);
			String[] strArr = binaryString.split("");
			// Index of the last slot in character i's block; for example i=1 starts at slot 7 and
			// fills downward.
			int index = ((i + 1) * 4) - 1;

			for (int k = strArr.length - 1; k >= 0; k--) {
				bitArr[index] = Integer.parseInt(strArr[k]);
				index--;
			}
		}
		return bitArr;
	}

	/**
	 * Reads the bit string as binary, with the rightmost character weighted 2^0; for example
	 * "0101" gives 0*8+1*4+0*2+1*1 = 5, which becomes "5". Input longer than four characters
	 * returns null. Sums 0..9 map to their decimal digit.
	 */
	private String decodeGroup(String intervalStr) {
		int len = intervalStr.length();
		if (len > 4) {
			return null;
		}
		int powIndex = 0;
		int sum = 0;
		for (int i = len; i > 0; i--) {
			String item = intervalStr.substring(i - 1, i);
			sum = sum + (Integer.parseInt(item) * this.power(2, powIndex));
			powIndex++;
		}

		String result = null;
		switch (sum) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				result = sum + "";
				break;
			case 10:
				result = "";
				break;
			case 11:
				result = "";
				break;
			case 12:
				result = "";
				break;
			case 13:
				result = "";
				break;
			case 14:
				result = "";
				break;
			case 15:
				result = "";
				break;
			default:
				result = null;
				break;
		}
		return result;
	}

	/**
	 * Integer a^b for b >= 0 by repeated multiplication. For example power(2,3) starts at ret=2,
	 * becomes 4 when i=2 and 8 when i=3; b=0 returns 1.
	 */
	private int power(int a, int b) {
		int ret = (b == 0) ? 1 :a;
		for (int i = 2; i <= b;i++){
			ret = ret*a;
		}
		return ret;
	}

	/**
	 * Concatenates the decodeGroup result for each consecutive four-character group; for example a
	 * length-8 string is read as [0,4) and [4,8).
	 */
	private String decodeGroups(String base32Str) {
		int elementsNum = 4;
		String result = "";
		int strlen = base32Str.length();
		int mod = strlen % elementsNum;

		if (mod != 0) {//prefix
			while ((elementsNum - mod) > 0) {
				base32Str = "" + base32Str;
			}
		}

		// groupNum comes from the length taken before the prefix branch.
		int groupNum = strlen / elementsNum;
		for (int index = 0; index < groupNum; index++) {
			String intervalStr = base32Str.substring(index * 4, (4 * index) + 4);
			String decodeGroupVal = this.decodeGroup(intervalStr);
			result = result + decodeGroupVal;
		}
		return result;
	}

	/**
	 * The result length follows arr1, so a shorter arr2 throws out of bounds; that exception is
	 * rethrown, and xorDigits then turns it into an empty result.
	 */
	private int[] xorArrays(int[] arr1, int[] arr2) {
		try {
			int len = arr1.length;
			int[] xorArr = new int[len];
			for (int index = 0; index < len; index++) {
				xorArr[index] = arr1[index] ^ arr2[index];
			}
			return xorArr;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Appends each element in decimal, so {1,0,1} becomes "101".
	 */
	private String joinDigits(int[] xorArr) {
		try {
			StringBuffer xorStrBuffer = new StringBuffer();
			for (int i = 0; i < xorArr.length; i++) {
				xorStrBuffer.append(xorArr[i]);
			}
			return xorStrBuffer.toString();
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Any exception anywhere in the chain is swallowed, and the call yields an empty string.
	 */
	private String xorDigits(String base32_x, String base32_y) {
		try {
			int[] base2Arr_x = this.toBitArray(base32_x);
			int[] base2Arr_y = this.toBitArray(base32_y);
			int[] xorArr = this.xorArrays(base2Arr_x, base2Arr_y);

			String binaryStr = this.joinDigits(xorArr);
			String ret = this.decodeGroups(binaryStr);
			return ret;
		} catch (Exception e) {
			return "";
		}
	}

	// splits the data into two-character chunks and XORs them together bitwise
	String computeCheckDigit(String base32_data_nochecksum) {
		int totalElements = 2;
		int slen = base32_data_nochecksum.length();
		// A trailing odd character is dropped; for example a length-7 input gives 3 chunks.
		int segments = slen / totalElements;
		
		String[] chunks = new String[segments];

		for (int i = 0; i < segments; i++) {
			String subs = base32_data_nochecksum.substring(i * totalElements, (totalElements * i) + totalElements);
			chunks[i] = subs;
		}

		String xyXor = null;
		// With fewer than two chunks the loop never runs and null is returned.
		for (int i = 1; i < segments; i++) {
			// Seeds the fold with the first chunk, so the result is chunk0 ^ chunk1 ^ ... For
			// example "12" and "34" give 0001 0010 XOR 0011 0100 = 0010 0110, which is "26".
			if (i == 1) {
				xyXor = chunks[0];
			}
			xyXor = this.xorDigits(xyXor, chunks[i]);
		}
		return xyXor;
	}


}
