// Stand-in for cn.sharesdk.tencent.qzone.QZone, the QQ Zone platform of the ShareSDK
// share and sign-in SDK (not available to this build). Behaviour is Platform's: shares are
// recorded, and sign-in needs an account set by a test (ShareSDK.setUser).
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
