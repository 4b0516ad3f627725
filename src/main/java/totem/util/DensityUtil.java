/*
 * Converts between dp, sp and pixels using density values read from AppConfig rather than from a
 * Context. The Context overloads ignore their context argument and compute exactly the same result
 * as the context-free versions. Each conversion adds 0.5 before truncating, so positive results
 * round to the nearest integer.
 */
package totem.util;

import android.content.Context;

import cn.obdelia.AppConfig;

/**
 * 屏幕尺寸相关的转换工具
 */
public class DensityUtil {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dpValue) {
		try {
			// Example: 10 dp at density 1.5 gives 15.0 + 0.5 = 15.5, which truncates to 15; at
			// density 2.75 it gives 28.
			return (int) (dpValue * AppConfig.density + 0.5f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This line runs only if the expression throws, and it returns the input unscaled.
		return (int) dpValue;
	}

	public static int dip2px(Context context, float dpValue) {
		try {
			return (int) (dpValue * AppConfig.density + 0.5f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) dpValue;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(float pxValue) {
		try {
			// A float division by a density of 0 does not throw; a positive input then gives
			// infinity, which the cast turns into Integer.MAX_VALUE.
			return (int) (pxValue / AppConfig.density + 0.5f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) pxValue;
	}

	public static int px2dip(Context context, float pxValue) {
		try {
			return (int) (pxValue / AppConfig.density + 0.5f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) pxValue;
	}

	/**
	 * 将px值转换为sp值
	 */
	public static int px2sp(float pxValue) {
		// Uses scaledDensity, which includes the user's font scale, so text sizes follow the
		// system font setting.
		return (int) (pxValue / AppConfig.scaledDensity + 0.5f);
	}

	/**
	 * 将sp值转换为px值
	 */
	public static int sp2px(float spValue) {
		return (int) (spValue * AppConfig.scaledDensity + 0.5f);
	}

}
