/*
 * Handles the user-lottery response. When the returned user count is above zero it shows the
 * lottery dialog, using the user's share count as the flag and the program name as the last
 * argument. Otherwise it opens TVCheckActivity for a result, passing the origin and the channel
 * id. Exceptions from parsing or from null fields are caught and only printed.
 */
package cn.obdelia.fragment;

import android.content.Intent;

import cn.obdelia.activity.TVCheckActivity;
import cn.obdelia.common.net.UserLotteryDetailResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 用户抽奖的异步回调类
 *
 */
class UserLotteryHandler extends AsyncHttpResponseHandler {

	final ProgramInfoFragment outer;
	
	UserLotteryHandler(ProgramInfoFragment p) {
		outer = p;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			UserLotteryDetailResponse response = JSON.parseObject(content,
					UserLotteryDetailResponse.class);
			if (response != null && response.isSuccess()) {
				// tvon and user_count read the same field, so the branch tests the count that the
				// dialog also shows. Zero or a negative count leads to TVCheckActivity.
				int tvon = response.getData().getUser_count();
				String lottery_user_count_message = response
						.getData().getLottery_user_count_message();
				String lottery_content = response.getData()
						.getLottery_content();
				String lottery_title = response.getData()
						.getLottery_title();
				long lottery_id = response.getData().getLottery_id();
				int user_count = response.getData().getUser_count();
				String img_url = response.getData().getImg_url();
				String lottery_award = response.getData().getLottery_award();
				int flag = response.getData().getUser_share_count();
				if ((tvon > 0)) {
					outer.showLotteryDialog(flag, lottery_user_count_message,
							user_count, lottery_content, lottery_title,
							lottery_id, img_url, lottery_award,
							outer.programName);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "ProgramInfoFragment");
					intent.putExtra("channelId", outer.channelId);
					intent.setClass(outer.activity, TVCheckActivity.class);
					// Started from the fragment, so the result returns to the fragment's
					// onActivityResult with request code 102.
					outer.startActivityForResult(intent, 102);
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
