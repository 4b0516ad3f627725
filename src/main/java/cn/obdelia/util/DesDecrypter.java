/*
 * Decrypts a hex-encoded Triple DES (DESede) ciphertext back to UTF-8 text. The input passes
 * through HexUtil.hexToString and then HexDecoder.encode to become raw bytes, which are decrypted
 * in ECB mode with PKCS5 padding under a key built from the UTF-8 bytes of keyStr.
 */
package cn.obdelia.util;

import java.io.IOException;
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

import totem.util.LogUtil;

public class DesDecrypter {
   private static final LogUtil logger = new LogUtil();

   public static String decrypt(String str, String keyStr)
      throws IOException, InvalidKeyException,
             NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
             IllegalBlockSizeException, NoSuchPaddingException {
	   logger.d("密文解密前hex转码前的密文："+str);
	   str = HexUtil.hexToString(str);
	   logger.d("密文解密前hex转码后的密文："+str);
      byte[] bytesEncrypted = new HexDecoder().encode(str);

      // DESedeKeySpec needs at least 24 key bytes and uses only the first 24; a shorter key makes
      // it throw InvalidKeyException.
      DESedeKeySpec  keySpex = new DESedeKeySpec(keyStr.getBytes( "UTF-8" ));
      SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(keySpex);
      Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, key);
      // A wrong key or damaged input usually surfaces here as BadPaddingException, and input whose
      // length is not a multiple of 8 bytes as IllegalBlockSizeException.
      byte[] s = cipher.doFinal(bytesEncrypted);
      return new String(s,"UTF-8");
   }

}
