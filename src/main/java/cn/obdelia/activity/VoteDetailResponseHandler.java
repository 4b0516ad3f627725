package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.VoteInfoResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

/**
 * Loads the votes of one programme episode into VoteActivity. This list has no load-more footer,
 * so the empty-list views of the user's own vote list are not touched here.
 */
class VoteDetailResponseHandler extends AsyncHttpResponseHandler {

	final VoteActivity activity;

	VoteDetailResponseHandler(VoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			VoteInfoResponse responseContent = JSON.parseObject(response, VoteInfoResponse.class);
			if (responseContent == null) {
				return;
			}
			if (responseContent.isSuccess()) {
				if (responseContent.getDataList() != null && responseContent.getDataList().size() > 0) {
					activity.showVotes(responseContent.getDataList());
				}
			} else {
				PopupMessageHelper.showMessageToast(activity, responseContent.getMessage());
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
	}
}
