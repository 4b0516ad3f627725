/*
 * Handles a tap on a coupon row according to its isValid value. When isValid is 1, it opens
 * CommonVodDetailActivity with the program id under "vodID". When it is 0, it turns the validity
 * date red and posts RestoreTextColorTask to turn it back after 500 ms. Any other value does
 * nothing.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.CommonVodDetailActivity;
import cn.obdelia.common.net.MovieLotteryListResponse;

	class MovieItemClickListener implements View.OnClickListener {

		final MovieLotteryAdapter adapter;
		final MovieLotteryListResponse.MovieLotteryDetail detail;
		final MovieLotteryAdapter.MovieViewHolder holder;
		
		MovieItemClickListener(MovieLotteryAdapter adapter,MovieLotteryListResponse.MovieLotteryDetail detail,MovieLotteryAdapter.MovieViewHolder holder){
			this.adapter = adapter;
			this.detail = detail;
			this.holder = holder;
		}
		
		@Override
		public void onClick(View view) {
			if (detail.getIsValid() == 1) {
				Intent intent = new Intent();
				intent.setClass(adapter.context, CommonVodDetailActivity.class);
				intent.putExtra("vodID", detail.getProgId());
				adapter.context.startActivity(intent);
			} else if(detail.getIsValid() == 0){
				// The holder is kept so the red colour and the delayed restore act on the same
				// text view.
				holder.validDateText.setTextColor(0xffff0000);
				holder.validDateText.postDelayed(new RestoreTextColorTask(this),500);
			}															
		}
	};
