package cn.obdelia.widget;

import android.content.Context;

import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

/**
 * Reply to the report sent after a completed share: lottery/share_get_lottery from the programme
 * share, auction/share_done from the auction share. The server's message tells what the share has
 * earned (a lottery ticket, a bid), and is shown as a toast; a failed request shows nothing, since
 * the share itself has already been confirmed.
 */
class ShareLotteryCallback extends AsyncHttpResponseHandler {
	final Context context;

	ShareLotteryCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			BaseResponse response = JSON.parseObject(content, BaseResponse.class);
			if (response != null && !StringUtil.isNullOrEmpty(response.getMessage())) {
				PopupMessageHelper.showMessageToast(context, response.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
