// Stand-in for com.umeng.analytics.MobclickAgent, the Umeng analytics agent (an analytics
// service that is not available to this build). Nothing is sent anywhere: events, and the
// resume/pause of each screen, are only counted in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

	/**
	 * Counts by event id, by "id/label" for labelled events, and by "resume:" or "pause:" plus
	 * the screen's class name.
	 */
	private static final Map<String, Integer> counts = new HashMap<String, Integer>();

	public static void onEvent(Context context, String eventId) {
		count(eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		count(eventId);
		count(eventId + "/" + label);
	}

	public static void onResume(Context context) {
		count("resume:" + context.getClass().getName());
	}

	public static void onPause(Context context) {
		count("pause:" + context.getClass().getName());
	}

	/** How often a key (see counts) was reported in this process. */
	public static synchronized int getCount(String key) {
		Integer n = counts.get(key);
		return n == null ? 0 : n;
	}

	private static synchronized void count(String key) {
		Integer n = counts.get(key);
		counts.put(key, n == null ? 1 : n + 1);
	}
}
