package totem.util;

/**
 * Display length of a name: a Chinese (wide, non-Latin) character counts as 2, any other character
 * as 1.
 */
public class ChineseUtil {

    public static int getCount(String str) {
        if (str == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            count += str.charAt(i) > 0xFF ? 2 : 1;
        }
        return count;
    }
}
