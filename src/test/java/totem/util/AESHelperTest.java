package totem.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login and registration send AESHelper.encrypt(password, key); the server compares that
 * credential, so it must be the same for the same input and work with the key string callers pass.
 */
@RunWith(RobolectricTestRunner.class)
public class AESHelperTest {

	@Test
	public void encryptsWithTheCallersKeyString() throws Exception {
		String key = "AES_KEY_PLACEHOLDER";
		String sent = AESHelper.encrypt("secret123", key);
		assertEquals(sent, AESHelper.encrypt("secret123", key));
		assertNotEquals(sent, AESHelper.encrypt("secret124", key));

		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
		assertEquals("secret123", new String(cipher.doFinal(android.util.Base64.decode(sent, 0)), "UTF-8"));
	}
}
