// Stand-in for cn.sharesdk.framework.Platform, one social network of the ShareSDK share and
// sign-in SDK, which is not available to this build. No network is reached:
// - share(params) records the params (ShareSDK.getSharedParams) and reports onComplete, or
//   onError / onCancel when a test has said so with ShareSDK.setShareOutcome(name, outcome);
//   a platform that posts as its user (Weibo) signs in first, as the real SDK does: with no
//   account set it shares nothing and reports onError;
// - showUser(...) is the sign-in: it succeeds only for the account a test set with
//   ShareSDK.setUser(name, account), which is then stored in getDb() and reported by onComplete;
//   with no account set it signs in nobody and reports onError.
// Results reach the listener on the main thread, after the call has returned.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;

	/** Action codes passed to the listener. */
	private static final int ACTION_USER_INFO = 1;
	private static final int ACTION_SHARE = 2;

	private final PlatformDb db;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private PlatformActionListener listener;

	protected Platform(Context context) {
		db = new PlatformDb(context, getName());
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	public void removeAccount() {
		db.removeAccount();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Whether a share needs a signed-in account (the real SDK signs in before it posts). */
	protected boolean signsInToShare() {
		return false;
	}

	public void share(ShareParams params) {
		final boolean nobody = signsInToShare() && ShareSDK.userOf(getName()) == null;
		if (!nobody) {
			ShareSDK.recordShare(getName(), params);
		}
		final PlatformActionListener l = listener;
		final ShareSDK.Outcome outcome = nobody ? ShareSDK.Outcome.ERROR : ShareSDK.shareOutcomeOf(getName());
		if (l != null) {
			mainHandler.post(new Runnable() {
				public void run() {
					if (outcome == ShareSDK.Outcome.ERROR) {
						l.onError(Platform.this, ACTION_SHARE, new Throwable("the share to " + getName() + " failed"));
					} else if (outcome == ShareSDK.Outcome.CANCEL) {
						l.onCancel(Platform.this, ACTION_SHARE);
					} else {
						l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
					}
				}
			});
		}
	}

	/**
	 * Signs in and looks up a user. null or "" asks for the signed-in user; any other name is a
	 * user this stand-in cannot look up, so it reports onError.
	 */
	public void showUser(String account) {
		final PlatformActionListener l = listener;
		final Map<String, String> user = ShareSDK.userOf(getName());
		final boolean self = account == null || account.length() == 0;
		if (user != null && self) {
			db.putAll(user);
		}
		if (l == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			public void run() {
				if (user == null) {
					l.onError(Platform.this, ACTION_USER_INFO, new Throwable("no sign-in service: nobody is signed in to " + getName()));
				} else if (!self) {
					l.onError(Platform.this, ACTION_USER_INFO, new Throwable("no such user on " + getName()));
				} else {
					l.onComplete(Platform.this, ACTION_USER_INFO, new HashMap<String, Object>(user));
				}
			}
		});
	}

	/**
	 * What to share. shareType is SHARE_TEXT or SHARE_WEBPAGE; titleUrl is the link of the title
	 * (filled by OnekeyShare).
	 */
	public static class ShareParams {
		public String title;
		public String titleUrl;
		public String text;
		public String url;
		public String imageUrl;
		public String imagePath;
		public int shareType;
		private Bitmap imageData;

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}
	}
}
