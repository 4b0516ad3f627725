package totem.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of passwords before they are sent. The 128-bit key is the UTF-8 bytes of the key
 * string, cut to 16 bytes or padded with zero bytes; the cipher is AES/ECB/PKCS5Padding and the
 * result is Base64 without line breaks.
 */
public class AESHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Returns null when plain is null or the cipher fails.
     */
    public static String encrypt(String plain, String key) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("AESHelper", "encrypt failed: " + e);
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(UTF_8), 16);
        return new SecretKeySpec(keyBytes, "AES");
    }
}
