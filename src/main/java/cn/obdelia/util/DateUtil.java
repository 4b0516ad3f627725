package cn.obdelia.util;

import android.app.Activity;
import android.content.Intent;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.activity.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 生日等日期字符串的转换，以及登录状态的判断与跳转
 */
public class DateUtil {

	/** 接口与本地保存的日期格式 */
	private static final String DASH_PATTERN = "yyyy-MM-dd";

	/** 界面上显示的日期格式 */
	private static final String CHINESE_PATTERN = "yyyy年MM月dd日";

	/**
	 * 本地保存了非 0 的用户 id 即为已登录
	 */
	public static boolean isLoggedIn() {
		return App.getPreferences().isUserLoggedIn();
	}

	/**
	 * 打开登录页。hasExtra 为 true 时 intent 放在 "intent" 中带给登录页，登录后由登录页打开。
	 */
	public static void redirectToLogin(Activity activity, boolean hasExtra, Intent intent) {
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		if (hasExtra) {
			loginIntent.putExtra("intent", intent);
		}
		activity.startActivity(loginIntent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * "1990-05-12" 得到 1990
	 */
	public static int parseYear(String date) {
		return Integer.parseInt(date.split("-")[0]);
	}

	/**
	 * 返回从 0 开始的月份，与 DatePicker 一致："1990-05-12" 得到 4
	 */
	public static int parseMonth(String date) {
		return Integer.parseInt(date.split("-")[1]) - 1;
	}

	/**
	 * "1990-05-12" 得到 12
	 */
	public static int parseDay(String date) {
		return Integer.parseInt(date.split("-")[2]);
	}

	/**
	 * "1990-05-12" 转为 "1990年05月12日"；不是这种格式的字符串（如"点击设置"）原样返回
	 */
	public static String toChineseDate(String date) {
		return convert(date, DASH_PATTERN, CHINESE_PATTERN);
	}

	/**
	 * "1990年05月12日" 转为 "1990-05-12"；不是这种格式的字符串原样返回
	 */
	public static String toDashDate(String date) {
		return convert(date, CHINESE_PATTERN, DASH_PATTERN);
	}

	/**
	 * 去掉所有空白字符，例如 "138 1234 5678" 得到 "13812345678"
	 */
	public static String removeWhitespace(String text) {
		return text.replaceAll("\\s", "");
	}

	private static String convert(String date, String fromPattern, String toPattern) {
		try {
			return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
