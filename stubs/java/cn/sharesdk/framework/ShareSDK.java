// Stand-in for cn.sharesdk.framework.ShareSDK, the entry point of the ShareSDK social share and
// sign-in SDK, which is not available to this build. It reaches no social network: a share is
// recorded and reported as done (or as failed or cancelled when a test says so with
// setShareOutcome(...)), and a sign-in succeeds only for an account a test has set with
// setUser(...); with none set, sign-in reports onError, and so does a share to Weibo, which
// posts as its signed-in user (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	private static Context appContext;

	/** Timeouts in milliseconds for the SDK's own requests; kept, since this stand-in makes none. */
	private static int connTimeout;
	private static int readTimeout;

	/** Accounts a test has signed in, by platform name. */
	private static final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();

	/** Every share made, by platform name, in order. */
	private static final Map<String, List<Platform.ShareParams>> shares = new HashMap<String, List<Platform.ShareParams>>();

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Returns a platform bound to the given context, or null for a name this SDK does not know.
	 * Its stored account (PlatformDb) is kept per platform name, so each lookup sees the same one.
	 */
	public static Platform getPlatform(Context context, String name) {
		Context ctx = context != null ? context : appContext;
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(ctx);
		} else if (QQ.NAME.equals(name)) {
			return new QQ(ctx);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(ctx);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(ctx);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(ctx);
		}
		return null;
	}

	public static void setConnTimeout(int millis) {
		connTimeout = millis;
	}

	public static void setReadTimeout(int millis) {
		readTimeout = millis;
	}

	/**
	 * For tests: the account that signs in when the app asks this platform for its user
	 * (Platform.showUser). Keys read by PlatformDb: "userID", "nickname", "token"; any other key
	 * (for example WeChat's "openid") is readable through PlatformDb.get(key). null signs nobody in
	 * again.
	 */
	public static synchronized void setUser(String platformName, Map<String, String> account) {
		if (account == null) {
			users.remove(platformName);
		} else {
			users.put(platformName, new HashMap<String, String>(account));
		}
	}

	/** For tests: the params of every share made to this platform so far, oldest first. */
	public static synchronized List<Platform.ShareParams> getSharedParams(String platformName) {
		List<Platform.ShareParams> list = shares.get(platformName);
		return list == null ? new ArrayList<Platform.ShareParams>() : new ArrayList<Platform.ShareParams>(list);
	}

	static synchronized Map<String, String> userOf(String platformName) {
		Map<String, String> account = users.get(platformName);
		return account == null ? null : new HashMap<String, String>(account);
	}

	static synchronized void recordShare(String platformName, Platform.ShareParams params) {
		List<Platform.ShareParams> list = shares.get(platformName);
		if (list == null) {
			list = new ArrayList<Platform.ShareParams>();
			shares.put(platformName, list);
		}
		list.add(params);
	}

	/** How a share ends: done, failed, or cancelled by the user. */
	public enum Outcome {
		COMPLETE, ERROR, CANCEL
	}

	/** Share outcomes a test has set, by platform name. */
	private static final Map<String, Outcome> outcomes = new HashMap<String, Outcome>();

	/**
	 * For tests: how the shares to this platform end from now on (Platform.share reports onError
	 * or onCancel instead of onComplete); null: they complete again.
	 */
	public static synchronized void setShareOutcome(String platformName, Outcome outcome) {
		if (outcome == null) {
			outcomes.remove(platformName);
		} else {
			outcomes.put(platformName, outcome);
		}
	}

	static synchronized Outcome shareOutcomeOf(String platformName) {
		Outcome outcome = outcomes.get(platformName);
		return outcome == null ? Outcome.COMPLETE : outcome;
	}
}
