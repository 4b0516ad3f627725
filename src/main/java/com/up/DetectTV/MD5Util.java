package com.up.DetectTV;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * MD5 of the UTF-8 bytes of str as lower-case hex: all 32 digits, or for nLen 16 the middle 16
	 * (digits 8 to 23).
	 */
	public static String GetMD5Code(String str, int nLen) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			char[] chars = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				chars[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
				chars[i * 2 + 1] = HEX[digest[i] & 0x0F];
			}
			String code = new String(chars);
			return nLen == 16 ? code.substring(8, 24) : code;
		} catch (NoSuchAlgorithmException e) {
			LogUtils.Error("MD5Util", e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			LogUtils.Error("MD5Util", e.getMessage(), e);
		}
		return null;
	}
}
