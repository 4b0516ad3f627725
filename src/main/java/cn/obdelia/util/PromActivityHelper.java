package cn.obdelia.util;

import android.content.Context;

import cn.obdelia.common.net.ActivityInfoRequest;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.net.ApiRequests;

/**
 * 运营活动提示：查询频道正在进行的活动或最新的活动，有活动且界面在前台时弹出活动图片和标题
 */
public class PromActivityHelper {

	/**
	 * 查询频道 chanId 的活动
	 * 
	 * @param windowFocused 发起查询时界面是否在前台，不在前台时不弹出
	 */
	public static void loadActivityInfo(Context context, long chanId, boolean windowFocused) {
		ApiRequests.findActivity(new ActivityInfoRequest(chanId),
				new PromActivityResponseHandler(context, windowFocused));
	}

	/**
	 * 查询最新的活动
	 * 
	 * @param windowFocused 发起查询时界面是否在前台，不在前台时不弹出
	 */
	public static void loadLatestActivity(Context context, boolean windowFocused) {
		ApiRequests.findActivity(new BaseRequest(),
				new PromActivityResponseHandler(context, windowFocused));
	}
}
