package cn.obdelia.activity;

import cn.obdelia.common.net.SendShareFreeSeeMovieSuccessRes;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

/**
 * Answer to the report that the free-ticket share was done. On success the detail is loaded again,
 * so the screen shows the ticket the share has earned.
 */
class ShareVoucherResponseHandler extends AsyncHttpResponseHandler {

	final CommonVodDetailActivity activity;

	ShareVoucherResponseHandler(CommonVodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			SendShareFreeSeeMovieSuccessRes response = JSON.parseObject(content,
					SendShareFreeSeeMovieSuccessRes.class);
			if (response != null && response.isSuccess()) {
				if (!StringUtil.isNullOrEmpty(response.getMessage())) {
					PopupMessageHelper.showMessageToast(activity, response.getMessage());
				}
				activity.requestVodDetail();
			} else if (response != null) {
				PopupMessageHelper.showMessageToast(activity, response.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
