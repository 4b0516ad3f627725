/*
 * Receives the spin result for LotteryDialActivity. A success response stores the remaining coins
 * and the prize index and starts the spin. A failed request, a non-success response or an
 * exception all stop the rotation and spin, set resultIndex to -1 and make the spin button
 * clickable again; the failure and the exception also show a toast.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.LotteryDialResultResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

 class LotteryDialResultHandler extends AsyncHttpResponseHandler {

		final LotteryDialActivity activity;
		
		LotteryDialResultHandler(LotteryDialActivity lotteryDialActivity) {
			this.activity = lotteryDialActivity;
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			activity.cancelRotation();
			activity.cancelSpin();
			activity.noInternet = true;
			activity.resultIndex = -1;
			activity.switchButton.setClickable(true);
			PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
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
			try {
				LotteryDialResultResponse dialResultResponse = JSON.parseObject(content, LotteryDialResultResponse.class);
				if (dialResultResponse != null && dialResultResponse.isSuccess()) {
					activity.noInternet = false;
					LotteryDialResultResponse.LotteryDialResult dialResult = dialResultResponse.getDialResult();
					activity.remainCoin = dialResult.getRemainCoin();
					activity.resultIndex = dialResult.getResult();
					if (activity.resultIndex == 0) {
						activity.freeTimes = 1;
					}
					// lastTarget is computed from the old rotateCount before the next line
					// replaces it. With 8 prizes (45 degrees per slice) and a previous index of 3,
					// lastTarget is 135. A prizeCount of 0 throws here and goes to the catch.
					activity.lastTarget = activity.rotateCount * (360/activity.prizeCount);
					activity.rotateCount = activity.resultIndex;
					activity.startSpin();
				} else {
					// A non-success body resets the dial as a failure does, but it leaves
					// noInternet unchanged and shows no toast.
					activity.cancelRotation();
					activity.cancelSpin();
					activity.resultIndex = -1;
					activity.switchButton.setClickable(true);
				}
			} catch (Exception e) {
				activity.noInternet = true;
				activity.cancelRotation();
				activity.cancelSpin();
				activity.resultIndex = -1;
				activity.switchButton.setClickable(true);
				PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
				e.printStackTrace();
			}
			super.onSuccess(statusCode, content);
		}

	}
