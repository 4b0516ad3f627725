package cn.obdelia.util;

import java.io.UnsupportedEncodingException;

/**
 * Hex text helpers for the box password path (DesDecrypter).
 */
public class HexUtil {

	/**
	 * Turns hex text (two digits per byte, either case, e.g. "4142") into the UTF-8 string those
	 * bytes spell ("AB"). Throws IllegalArgumentException for an odd length or a non-hex digit.
	 */
	public static String hexToString(String hex) throws UnsupportedEncodingException {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length: " + hex.length());
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("not a hex digit at " + (2 * i));
			}
			bytes[i] = (byte) ((high << 4) | low);
		}
		return new String(bytes, "UTF-8");
	}
}
