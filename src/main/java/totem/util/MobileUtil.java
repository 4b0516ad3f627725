package totem.util;

import java.util.regex.Pattern;

/**
 * Mainland China mobile number check: 11 digits starting with 13, 14, 15, 17 or 18.
 */
public class MobileUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[34578]\\d{9}$");

    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }
}
