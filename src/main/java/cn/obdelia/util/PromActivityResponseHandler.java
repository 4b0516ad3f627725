package cn.obdelia.util;

import android.content.Context;

import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.PromActivityInfoResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 有活动时记下活动标题和地址（发现页的“活动”一栏），并弹出活动标题和图片；失败和没有活动时什么也不显示
 */
final class PromActivityResponseHandler extends AsyncHttpResponseHandler {
	private final Context context;
	private final boolean windowFocused;

	PromActivityResponseHandler(Context context, boolean windowFocused) {
		this.context = context;
		this.windowFocused = windowFocused;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			PromActivityInfoResponse response = JSON.parseObject(content,
					PromActivityInfoResponse.class);
			if (response != null && response.isSuccess()) {
				PromActivityInfoResponse.PromActivityInfo info = response.getActivityInfo();
				if (info != null) {
					AppPreferences.getInstance(context).saveString("activityTitleForFind", info.getActivityTitle());
					AppPreferences.getInstance(context).saveString("activityUrlForFind", info.getActivityUrl());
				}
				if (info != null && windowFocused) {
					ToastHelper.showImagePopup(context, info.getActivityTitle(),
							info.getActivityImgUrl());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
