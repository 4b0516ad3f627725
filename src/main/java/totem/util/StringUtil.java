package totem.util;

import java.util.Random;

/**
 * String checks shared by the screens.
 */
public class StringUtil {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    private static final Random RANDOM = new Random();

    /**
     * True for null, "" and strings of blanks only.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the string holds no lower-case letter (an invite code is upper-case only). Null and
     * "" count as upper-case.
     */
    public static boolean isBigWrie(String str) {
        if (str == null) {
            return true;
        }
        return str.equals(str.toUpperCase());
    }

    /**
     * Returns length random characters from a-z and 0-9.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
