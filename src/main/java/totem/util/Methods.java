package totem.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time strings for message headers.
 */
public class Methods {

    /**
     * The date dayOffset days from today: "yyyy-MM-dd" for format 1, "yyyyMMdd" otherwise.
     */
    public static String obtainDate(int format, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        String pattern = format == 1 ? "yyyy-MM-dd" : "yyyyMMdd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * The current time as "HH:mm:ss".
     */
    public static String obtainTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTime());
    }
}
