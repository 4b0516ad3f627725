package cn.obdelia.widget;

import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

/**
 * Reply to lottery/share_get_lottery, sent after a completed share. The server's message tells
 * whether the share has earned a lottery ticket, and is shown as a toast; a failed request shows
 * nothing, since the share itself has already been confirmed.
 */
class ShareLotteryCallback extends AsyncHttpResponseHandler {
	final ProgramSharePopup2 popup;

	ShareLotteryCallback(ProgramSharePopup2 popup) {
		this.popup = popup;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			BaseResponse response = JSON.parseObject(content, BaseResponse.class);
			if (response != null && !StringUtil.isNullOrEmpty(response.getMessage())) {
				PopupMessageHelper.showMessageToast(popup.activity, response.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
