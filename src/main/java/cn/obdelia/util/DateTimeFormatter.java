/*
 * Static helpers that turn millisecond timestamps into Chinese date, weekday and clock strings,
 * and test the current time against a range. Each method builds a fresh Calendar or
 * SimpleDateFormat per call in the default time zone, so calls share no state besides the two
 * weekday tables.
 */
package cn.obdelia.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化方法集合
 */
public class DateTimeFormatter {

	/**
	 * Both tables start at Sunday so that Calendar.DAY_OF_WEEK minus one indexes them directly,
	 * e.g. Monday (2) maps to index 1.
	 */
	public static final String[] weekdayNamesLong = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	public static final String[] weekdayNamesShort = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	/**
	 * 将给定的时间转换为字符串 (时:分)
	 */
	public static String formatHourMinute(long time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return simpleDateFormat.format(new Date(time));
	}

	/**
	 * 计算偏移指定天数后的日期并转换为字符串 (月日)
	 */
	public static String formatDateOffset(long time, int offset) {
		Calendar calendar = Calendar.getInstance();
		// A day counts as a fixed 86,400,000 ms, and the 24L literal keeps the product in long
		// arithmetic so large offsets do not overflow int; offset -1 moves to the previous day.
		calendar.setTime(new Date(time + offset * 24L * 60 * 60 * 1000));
		// Calendar.MONTH counts from zero, hence the +1: a time on 5 March gives "3月5日".
		return (calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DATE)+"日";
	}

	/**
	 * 判断系统当前时间是否在指定的时间范围内
	 */
	public static boolean isWithinRange(long start, long end) {
		long current = System.currentTimeMillis();
		// Both ends are inclusive.
		return (current >= start) && (current <= end);
	}

	/**
	 * 获取指定的时间范围内 当前时间所占的比例
	 */
	public static float progressFraction(long start, long end) {
		long step = end - start;
		// The cast makes this a float division: with start 1000, end 3000 and now 1500 the result
		// is 0.25. Before start it is negative, after end above 1, and when end equals start the
		// division by zero yields infinity or NaN.
		return (float) (System.currentTimeMillis() - start) / step;
	}

	/**
	 * 将给定的时间转换为字符串  (时:分)
	 */
	public static String formatShortTime(long time) {
		// Unlike formatHourMinute, the single H drops the leading zero, so nine past five minutes
		// prints as "9:05" rather than "09:05".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
		return simpleDateFormat.format(new Date(time));
	}

	/**
	 * 计算偏移指定天数后的日期 并获取星期名称(短)
	 */
	public static String getShortWeekdayOffset(long time, int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time + offset * 24L * 60 * 60 * 1000));
		int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if(index<0) index = 0;
		return weekdayNamesShort[index];
	}
	

	/**
	 * 将给定的时间 (单位:ms 毫秒)转换为字符串 (分秒)
	 */
	public static String formatMinuteSecond(long time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mss", Locale.getDefault());
		return simpleDateFormat.format(new Date(time));
	}
	
	/**
	 * 将给定的时间 (单位:ms 毫秒)转换为字符串 (月日)
	 */
	public static String formatMonthDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		return (calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DATE)+"日";
	}
	
	/**
	 * Formats as a four-digit year and zero-padded month and day joined by dots, using the default
	 * locale that the one-argument SimpleDateFormat constructor picks.
	 */
	public static String formatDotDate(long time){
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		return simpleDateFormat.format(date);
	}

	/**
	 * 获取给定日期的 星期名称(长)
	 */
	public static String getWeekdayName(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		//Calendar.DAY_OF_WEEK 从1(星期日)开始，所以要减1
		int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if(index<0) index = 0;
		return weekdayNamesLong[index];
	}

	public static String getRelativeDayName(long time) {
		String relativeDay = "";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			// Formatting to yyyyMMdd and parsing back truncates both instants to local midnight,
			// so only the calendar days are compared.
			long today = simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime();
			long otherDay = simpleDateFormat.parse(simpleDateFormat.format(new Date(time))).getTime();
			// Example: 23:00 yesterday and 08:00 now both truncate to midnights one day apart,
			// giving -1.
			long deltaDays = (otherDay-today)/(24*60*60*1000);
			// Differences outside -2..2 match no case and leave the empty string, which is also
			// returned when parsing fails.
			switch ((int) deltaDays) {
				case -1: relativeDay = "昨天"; break;
				case 1: relativeDay = "明天"; break;
				case -2: relativeDay = "前天"; break;
				case 2: relativeDay = "后天"; break;
				case 0: relativeDay = "今天"; break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return relativeDay;
	}
}
