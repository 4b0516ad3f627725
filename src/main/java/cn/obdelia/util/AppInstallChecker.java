package cn.obdelia.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查手机上是否安装了某个应用
 */
public class AppInstallChecker {

	/**
	 * @param packageName 应用包名，例如微信为 "com.tencent.mm"
	 * @return 已安装返回 true
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
