/*
 * Encrypts a string with Triple DES in CBC mode and Base64-encodes it, and reverses that, using a
 * key and IV fixed in the class. Both methods rebuild the key and cipher on every call, so no
 * state is kept between calls. The text is UTF-8 on both sides, so a string survives desAndCBase64
 * followed by desDecode.
 */
package com.norrenex.intelcontrol_sdk.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.java_websocket.util.Base64;

public class Des3 {

	//加解密统一使用的编码方式
	private final static String encoding = "utf-8";
	//3DES加密的密钥
	private final static String secretKey = "YOUR_3DES_KEY_24_BYTES__";
	//3DES加密的向量
	private final static String iv = "01234567";
		
	/**
	 * 3DES加密，然后再进行Base64编码
	 * @param plainText 普通文本
	 * @return
	 */
	public static String desAndCBase64(String plainText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		// getBytes() uses the platform default charset, and DESedeKeySpec reads the first 24
		// bytes, throwing InvalidKeyException when fewer are present.
		byte[] keyByte = secretKey.getBytes();
		//创建一个密钥工厂，然后用它把DESedeKeySpec转换成一个SecretKey对象
		DESedeKeySpec desKey = new DESedeKeySpec(keyByte);
		SecretKeyFactory factory = SecretKeyFactory.getInstance("desede"); 
		SecretKey key = factory.generateSecret(desKey);
		
		//Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		//用密钥初始化Cipher对象
		IvParameterSpec d = new IvParameterSpec(iv.getBytes());
		// CBC with a DES-family cipher needs an 8-byte IV, and init rejects any other length with
		// InvalidAlgorithmParameterException; decryption must use the same IV.
		cipher.init(Cipher.ENCRYPT_MODE, key,d);
		//执行加密操作
		byte[] encryptedData = cipher.doFinal(plainText.getBytes(encoding));
		// PKCS5 padding rounds the ciphertext up to the next multiple of 8 bytes, so 6 bytes of
		// text give 8 bytes and 8 give 16; Base64 then turns 8 bytes into 12 characters.
		return Base64.encodeBytes(encryptedData);
		
	}
	
	/**
	 * 将内容先进行Base64解码，然后再用3DES解密
	 * @param message base64密文
	 * @return
	 */
	public static String desDecode(String message) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		byte[] keyByte = secretKey.getBytes();
		//创建一个密钥工厂，然后用它把DESedeKeySpec转换成一个SecretKey对象
		DESedeKeySpec desKey = new DESedeKeySpec(keyByte);
		SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
		SecretKey key = factory.generateSecret(desKey);
		
		//Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		IvParameterSpec d = new IvParameterSpec(iv.getBytes());
		//用密钥初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, key, d);
		//执行解密操作
		byte[] decryptedData = cipher.doFinal(Base64.decode(message));
		
		// A wrong key or damaged input usually shows up as BadPaddingException from doFinal, while
		// a different IV with the right key garbles only the first 8-byte block.
		return new String(decryptedData,encoding);
	}
	
	public static void main(String[] args){
		
	}
}
