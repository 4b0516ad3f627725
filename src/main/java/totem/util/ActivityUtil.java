/*
 * Builds implicit intents for dialing, sending an SMS and opening a URL, and launches each through
 * a system chooser from the caller's context. It can also ask the package manager which activities
 * can handle an intent: hasAppsStartIntent relies on getAppsForIntent, which logs each matching
 * package name, and reduces that list to a yes/no answer. No state is kept and no call order is
 * required.
 */
package totem.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class ActivityUtil {
	/**
	 * 展示拨号界面
	 * 
	 * @param cxt
	 * @param phoneNumber
	 */
	public static void dial(Context cxt, String phoneNumber) {
		// The number is appended after "tel:" without escaping, so "10086" yields tel:10086 and a
		// null number gives tel:null.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL,
				Uri.parse(new StringBuilder().append("tel:")
						.append(phoneNumber).toString()));
		// Wrapping the intent in createChooser with a null title makes the user pick a handler
		// each time instead of using a stored default.
		cxt.startActivity(Intent.createChooser(dialIntent, null));
	}

	public static List<ResolveInfo> getAppsForIntent(Context cxt, Intent intent) {
		final PackageManager packageManager = cxt.getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that declare the default category, which are
		// the ones an implicit startActivity can reach.
		final List<ResolveInfo> resolveInfos = packageManager
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo info : resolveInfos) {
			LogUtil.d("resolve info:" + info.activityInfo.packageName);
		}
		return resolveInfos;
	}

	public static boolean hasAppsStartIntent(Context cxt, Intent intent) {
		List<ResolveInfo> resolveInfos = getAppsForIntent(cxt, intent);

		int size = 0;
		if (resolveInfos != null) {
			size = resolveInfos.size();
		}

		// A null list and an empty list both give false; a single match is enough for true.
		if (size <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * 展示发消息界面
	 * 
	 * @param cxt
	 * @param phoneNumber
	 * @param content
	 */
	public static void sendMessage(Context cxt, String phoneNumber,
			String content) {
		// fromParts encodes the number as the scheme-specific part, unlike dial, which
		// concatenates it into the URI string.
		Uri smsToUri = Uri.fromParts("smsto", phoneNumber, null);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		// The text is put in the "sms_body" extra, which the chosen messaging app reads to prefill
		// the message.
		intent.putExtra("sms_body", content);
		cxt.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * 打开网页
	 * 
	 * @param cxt
	 * @param url
	 */
	public static void viewUrl(Context cxt, String url) {
		// The StringBuilder only copies url, so a null url is parsed as "null".
		final Uri uri = Uri.parse(new StringBuilder().append(url).toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		cxt.startActivity(Intent.createChooser(intent, null));
	}
}
