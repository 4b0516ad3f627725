/*
 * Handles the reply to the delete-coupon request by parsing the body as a BaseResponse. On success
 * it shows a toast and restarts LotteryActivity with lottery_id -1, finishing the current activity
 * without animation; otherwise it shows a failure toast.
 */
package cn.obdelia.fragment;

import android.content.Intent;

import cn.obdelia.activity.LotteryActivity;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LotteryDeleteHandler extends AsyncHttpResponseHandler {

	final LotteryFragment fragment;

	LotteryDeleteHandler(LotteryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// Parse or display exceptions are only printed, so the user sees no message in that case.
		try {
			BaseResponse baseResponse = JSON.parseObject(content,
					BaseResponse.class);
			if (baseResponse.isSuccess()) {
				PopupMessageHelper.showPopupToast(fragment.getActivity(),
						"删除成功");
				Intent intent = new Intent(fragment.getActivity(),
						LotteryActivity.class);
				intent.putExtra("lottery_id", -1L);
				fragment.startActivity(intent);
				// Finishing the activity and passing 0, 0 as the transition lets the relaunched
				// screen replace it with no visible animation.
				fragment.getActivity().finish();
				fragment.getActivity().overridePendingTransition(0, 0);
			} else {
				PopupMessageHelper.showPopupToast(fragment.getActivity(),
						"删除失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
