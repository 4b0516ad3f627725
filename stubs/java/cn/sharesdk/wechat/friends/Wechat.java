// Stand-in for cn.sharesdk.wechat.friends.Wechat, the WeChat (chat with friends) platform of the ShareSDK
// share and sign-in SDK (not available to this build). Behaviour is Platform's: shares are
// recorded, and sign-in needs an account set by a test (ShareSDK.setUser).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** Share params for this platform; the common fields of Platform.ShareParams are all it uses. */
	public static class ShareParams extends Platform.ShareParams {
	}
}
