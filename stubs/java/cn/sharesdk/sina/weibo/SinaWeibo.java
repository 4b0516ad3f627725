// Stand-in for cn.sharesdk.sina.weibo.SinaWeibo, the Sina Weibo platform of the ShareSDK
// share and sign-in SDK (not available to this build). Behaviour is Platform's: sign-in needs an
// account set by a test (ShareSDK.setUser), and so does a share, which posts as that user.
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

	@Override
	protected boolean signsInToShare() {
		return true;
	}
}
