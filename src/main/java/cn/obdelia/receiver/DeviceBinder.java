/*
 * Builds a bind-device request from the app's version name, the device model and the OS release,
 * adds the given push token, and sends it to "personal/bind_device". The reply goes to a
 * BindDeviceResponseHandler that also gets the token.
 */
package cn.obdelia.receiver;

import android.content.pm.PackageManager;
import android.os.Build;

import cn.obdelia.App;
import cn.obdelia.common.net.BindDeviceRequest;
import cn.obdelia.net.ApiRequests;

import totem.util.LogUtil;

public class DeviceBinder{

	public static void bindDevice(String deivce_token){
		
		BindDeviceRequest request = new BindDeviceRequest();
		String appVersion = "";
		// If the package lookup fails, the version sent is the empty string, not null.
		try {
			appVersion = App.getContext()
			.getPackageManager()
			.getPackageInfo(App.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
			LogUtil.d("VersionName"+ appVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		request.setApp_version(appVersion);
		request.setDevice_model(Build.MODEL);
		request.setDevice_token(deivce_token);
		request.setOperate_system_type(1);
		request.setOperate_system_version(Build.VERSION.RELEASE);

		ApiRequests.send("personal/bind_device", request, new BindDeviceResponseHandler(deivce_token));
}
}
