/*
 * Handles the get-lottery response. When the data flag is 1 it unpacks the lottery fields and
 * shows the lottery dialog; any other flag shows the reminder instead. A null or unsuccessful
 * response does nothing.
 */
package cn.obdelia.fragment;

import cn.obdelia.common.net.GetLotteryResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 抽奖的异步回调处理类
 *
 */
class LotteryHandler extends AsyncHttpResponseHandler {

	final ProgramInfoFragment outer;
	final String requestCode;
	
	LotteryHandler(ProgramInfoFragment p, String r) {
		outer = p;
		requestCode = r;
	}

	@Override
	public void onSuccess(int statusCode, final String content) {
		super.onSuccess(statusCode, content);
		final GetLotteryResponse response = JSON.parseObject(content, GetLotteryResponse.class);
		if (response != null && response.isSuccess()) {
			if (response.getData().getFlag() == 1) {
				String lottery_user_count_message = response
						.getData().getLottery_user_count_message();
				String lottery_content = response.getData()
						.getLottery_content();
				String lottery_title = response.getData()
						.getLottery_title();
				final long lottery_id = response.getData().getLottery_id();
				int user_count = response.getData().getUser_count();
				String img_url = response.getData().getImg_url();
				String lottery_award = response.getData().getLottery_award();
				// -1 goes where UserLotteryHandler passes the user's share count. The requestCode
				// given at construction fills the last slot, where UserLotteryHandler passes the
				// program name.
				outer.showLotteryDialog(-1, lottery_user_count_message,
						user_count, lottery_content, lottery_title,
						lottery_id, img_url, lottery_award, requestCode);
			} else {
				outer.showReminder();
			}
		}
	}
	
}
