/*
 * Static UI helpers. One finds the status bar height from the window's visible frame, falling back
 * to a system dimension read by reflection. One flags a second click arriving within 800 ms of the
 * last accepted one. One checks 11-digit phone numbers.
 */
package cn.obdelia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {
    /**
     * The context is cast to Activity, so it must be one.
     */
    public static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();

        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);

        int statusBarHeight = frame.top;

        if (statusBarHeight == 0) {
            try {
                // Reflection reads the resource id named status_bar_height from an internal
                // resource class; any failure leaves the height at 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");

                Object obj = c.newInstance();

                Field field = c.getField("status_bar_height");

                int x = Integer.parseInt(field.get(obj).toString());

                statusBarHeight = context.getResources()
                        .getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }

    private static long lastClickTime;

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        // Clicks at 1000 and 1500 ms make the second one a double click, and lastClickTime stays
        // 1000, so a third click at 1900 (900 ms later) is accepted. A gap of 0 ms is not counted.
        if (0 < timeD && timeD < 800) {

            return true;

        }
        lastClickTime = time;

        return false;

    }

    public static boolean isValidPhone(String inputStr) {
        // Eleven digits starting with 1 and a second digit from 3 to 9; 13800000000 matches.
        Pattern pattern = Pattern.compile("^(1[3-9])\\d{9}$");
        Matcher matcher = pattern.matcher(inputStr);

        if (matcher.matches())
            return true;

        return false;
    }

}
