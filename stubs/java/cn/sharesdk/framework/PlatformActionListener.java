// Stand-in for cn.sharesdk.framework.PlatformActionListener, the result callback of the ShareSDK
// social share and sign-in SDK, which is not available to this build.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Outcome of a platform action (share or user lookup). The stand-in calls it on the main thread.
 */
public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
