// Stand-in for cn.sharesdk.wechat.moments.WechatMoments, the WeChat Moments platform of the ShareSDK
// share and sign-in SDK (not available to this build). Behaviour is Platform's: shares are
// recorded, and sign-in needs an account set by a test (ShareSDK.setUser).
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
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
