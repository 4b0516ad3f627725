/*
 * Collects static helpers for hex and Base64 conversion, Triple DES in ECB mode with a
 * caller-supplied key, SHA-1 hex digests and UTF-8 URL encoding. The 3DES methods chain Base64
 * with desEncrypt or desDecrypt, and both derive their key through genTripleDesKey, which fits a
 * non-null key string to 24 bytes. Cipher failures are rethrown as IllegalStateException, while
 * Base64 and URL errors are printed and replaced by empty results.
 */
package com.norrenex.intelcontrol_sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 安全工具类
 *
 */
public class EncryptUtil {
	private static final String TAG = "EncryptUtil";
	
	/** 默认的3DES密钥KEY */
	public static final String DEFAULT_KEY = "YOUR_DEFAULT_3DES_KEY___";

	/**
	 * 二进制转换成16进制
	 *
	 * @param value
	 * @return
	 */
	public static String Bin2Hex(byte[] value) {
		String result = "";
		for (int i = 0; i < value.length; i++) {
			// The mask maps the signed byte to 0–255, so byte -1 gives "ff" rather than
			// "ffffffff", and a single digit gets a leading zero, as 10 gives "0a".
			String temp = Integer.toHexString(value[i] & 255);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			result += temp;
		}
		return result.toLowerCase();
	}

	/**
	 * 16进制转换成二进制
	 *
	 * @param value
	 * @return
	 */
	public static byte[] Hex2Bin(String value) {
		// Each byte takes exactly two hex digits, so an odd length is rejected up front; a non-hex
		// pair instead throws NumberFormatException from parseInt.
		if ((value.length() % 2) != 0)
			throw new IllegalArgumentException();
		char[] value1 = value.toCharArray();
		byte[] result = new byte[value.length() / 2];
		for (int i = 0, j = 0, len = value.length(); i < len; i += 2, j++) {
			String temp = "" + value1[i] + value1[i + 1];
			int temp1 = Integer.parseInt(temp, 16) & 255;
			// byteValue keeps the low 8 bits, so values above 127 wrap to negative bytes, as "ff"
			// gives -1.
			result[j] = (new Integer(temp1)).byteValue();
		}
		return result;
	}

	/**
	 * Base64 解码
	 * 
	 * @param encodeptlen
	 *            进行base64编码后的内容，必须是String类型;
	 * @return 解码后的内容，byte[]格式；出错时为空数组
	 */
	public static byte[] base64Decode(String encodeptlen) {
		byte[] ret = null;

		try {
			ret = org.java_websocket.util.Base64.decode(encodeptlen);
		} catch (Exception ex) {
			System.out.println("BASE64解码错误");
			ex.printStackTrace();
			// A failed decode yields an empty array in place of an exception.
			ret = "".getBytes();
		}

		return (ret);
	}

	/**
	 * Base64编码
	 * 
	 * @param decodenc
	 *            待进行编码的内容，byte[]类型;
	 * @return 进行编码后的内容,String类型;
	 */
	public static String base64Encode(byte[] decodenc) {
		return org.java_websocket.util.Base64.encodeBytes(decodenc);
	}
	
	public static String deDesAndBase64(String strEncode, String key) {
		String ret = "";

		// 3des解密
		try {
			// desDecrypt throws IllegalStateException on a bad key or ciphertext, and this catch
			// does not cover it, so only a charset error becomes an empty result.
			ret = new String(desDecrypt(base64Decode(strEncode), key), "utf-8");
		} catch (UnsupportedEncodingException e) {
			System.out.println("base64解码+3des解密错误");
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * 3DES加密，然后再进行Base64编码
	 * 
	 * @param strDecode
	 *            待加密内容 ；String 类型
	 * @param key
	 *            密钥
	 * @return Base64编码后的密文，String 类型
	 */
	public static String desAndCBase64(String strDecode, String key) {
		
		// Round-trips with deDesAndBase64 or desDecode given the same key; six bytes of text make
		// one 8-byte block and 12 Base64 characters.
		return base64Encode(desEncrypt(strDecode, key));
	}

	/**
	 * Base64解码，然后再用3DES解密
	 * @param decoded 3des加密后的值再进行base64编码
	 * @param strkey 密钥
	 * @return
	 * @throws UnsupportedEncodingException 
	 */
	public static String desDecode(String decoded, String strkey) throws UnsupportedEncodingException {
		return new String(desDecrypt(base64Decode(decoded), strkey), "utf-8");
	}
	
	/**
	 * 3DES解密
	 *
	 * @param src
	 * @param strkey
	 * @return
	 */
	public static byte[] desDecrypt(byte[] src, String strkey) {
		byte[] b = "".getBytes();

		try {
			/** 获取 Cipher对象 */
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			/** 对此 Cipher 对象进行初始化来解密 */
			cipher.init(Cipher.DECRYPT_MODE, genTripleDesKey(strkey));

			/** 3DES解密 */
			b = cipher.doFinal(src);
		} catch (Exception ex) {
			System.out.println("3des解密失败");
			// Wrapping keeps the signature free of checked exceptions, and the cause carries the
			// real error, such as BadPaddingException for a wrong key.
			throw new IllegalStateException("3des解密失败", ex);
		}

		return (b);
	}

	/**
	 * 3DES加密
	 *
	 * @param cleartext
	 * @param strkey
	 * @return
	 */
	public static byte[] desEncrypt(String cleartext, String strkey) {
		byte[] ret = "".getBytes();
		
		try {
			/** 获取一个 Cipher 对象 */
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			/** 对此 Cipher 对象进行初始化来加密 */
			cipher.init(Cipher.ENCRYPT_MODE, genTripleDesKey(strkey));

			// ECB mode takes no IV, which is why init gets only the key; the UTF-8 bytes here
			// match the UTF-8 decoding in desDecode.
			ret = cipher.doFinal(cleartext.getBytes("utf-8"));
		} catch (Exception e) {
			throw new IllegalStateException("3des加密失败", e);
		}
		return ret;
	}

	/**
	 * 获取摘要
	 *
	 * @param data
	 * @return
	 */
	public static String digest(String data) {
		byte[] digestvalue = null;
		try {
			// SHA-1 gives 20 bytes, so the hex result built below has 40 characters.
			MessageDigest digest = java.security.MessageDigest
					.getInstance("SHA1");
			digestvalue = digest.digest(data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder strbuild = new StringBuilder(32);
		for (int i = 0; i < digestvalue.length; i++) {
			String strhex = Integer.toHexString(digestvalue[i] & 255);
			if (strhex.length() < 2) {
				strbuild.append("0");
			}
			strbuild.append(strhex);
		}
		return strbuild.toString();
	}

	/**
	 * 生成3des密钥
	 *
	 * @param config
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private static SecretKey genTripleDesKey(String config)
			throws UnsupportedEncodingException {
		byte rawKey[];
		SecretKeySpec key = null;
		// A null key gives a null SecretKey here instead of an exception.
		if (config == null) {
			return null;
		} else {
			// For a non-null key the array is always 24 bytes: longer UTF-8 keys are cut to their
			// first 24 bytes, and shorter ones are padded with zero bytes, so a 13-byte key keeps
			// its 13 bytes followed by 11 zeros.
			rawKey = new byte[24];
			byte buff[] = config.getBytes("utf8");
			if (buff.length >= 24) {
				System.arraycopy(buff, 0, rawKey, 0, 24);
			} else {
				System.arraycopy(buff, 0, rawKey, 0, buff.length);
			}
			key = new SecretKeySpec(rawKey, "DESede");
		}
		return key;
	}

	/**
	 * @param args
	 * @throws UnsupportedEncodingException 
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {
		// Prints one encryption of a sample text and one decryption of a fixed ciphertext, both
		// with the same key.
		System.out.println(desAndCBase64("123456", "YOUR_3DES_KEY"));
		
		System.out.println(desDecode("WMg/lmhC3EA=", "YOUR_3DES_KEY"));
		
		
	}

	/**
	 * URL解码
	 * 
	 * @param encodiparopue
	 *            待进行解码的内容，String类型;
	 * @return 进行解码后的内容,String类型;
	 */
	public static String urlDecode(String encodiparopue) {

		String ret = "";
		try {
			// URLDecoder turns + into a space and %XX escapes into UTF-8 bytes; a malformed escape
			// throws IllegalArgumentException, which this catch does not handle.
			ret = URLDecoder.decode(encodiparopue, "utf-8");
		} catch (UnsupportedEncodingException ex) {
			System.out.println("url解码错误");
			ex.printStackTrace();
		}

		return (ret);

	}

	/**
	 * URL编码
	 * 
	 * @param strPath
	 *            待进行编码的内容，String类型;
	 * @return 进行编码后的内容,String类型;
	 */
	
	public static String urlEncode(String strPath) {
		String ret = "";
		try {
			// URLEncoder uses form encoding, so a space becomes + rather than %20, as "a b" gives
			// "a+b".
			ret = URLEncoder.encode(strPath,"utf-8");
			
		} catch (UnsupportedEncodingException ex) {
			System.out.println("url编码错误");
			ex.printStackTrace();
		}

		return (ret);

	}

}
