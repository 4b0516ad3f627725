// Stand-in for cn.sharesdk.tencent.qq.QQ, the QQ platform of the ShareSDK
// share and sign-in SDK (not available to this build). Behaviour is Platform's: shares are
// recorded, and sign-in needs an account set by a test (ShareSDK.setUser).
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

	public static final String NAME = "QQ";

	public QQ(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
