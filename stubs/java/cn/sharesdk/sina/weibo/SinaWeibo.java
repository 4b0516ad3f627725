// Stand-in for cn.sharesdk.sina.weibo.SinaWeibo, the Sina Weibo platform of the ShareSDK
// share and sign-in SDK (not available to this build). Behaviour is Platform's: shares are
// recorded, and sign-in needs an account set by a test (ShareSDK.setUser).
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
