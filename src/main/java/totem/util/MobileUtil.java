package totem.util;

import java.util.regex.Pattern;

/**
 * Mainland China mobile number check: 11 digits starting with 13 to 19.
 */
public class MobileUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }
}
