package cn.obdelia.widget;

import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

/**
 * Reply to the report of a finished auction share (auction/share_done). The server's message,
 * e.g. the bid the share has earned, is shown as a toast; a failed request shows nothing, since
 * the share itself has already been confirmed.
 */
class GhsBuyShareReportListener extends AsyncHttpResponseHandler {
	final GhsBuyShareWindow window;

	GhsBuyShareReportListener(GhsBuyShareWindow window) {
		this.window = window;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			BaseResponse response = JSON.parseObject(content, BaseResponse.class);
			if (response != null && !StringUtil.isNullOrEmpty(response.getMessage())) {
				PopupMessageHelper.showMessageToast(window.activity, response.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
