/*
 * Delayed task that opens the first lottery's detail by clicking that row's focus image, but only
 * if the row's ticket id equals the id the fragment was started with.
 */
package cn.obdelia.fragment;

import cn.obdelia.R;
import cn.obdelia.common.net.LotteryListResponse;

class LotteryAutoClickTask implements Runnable {
	
	final LotteryListHandler handler;
	
	LotteryAutoClickTask(LotteryListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		LotteryListResponse.LotteryDetail detail = (LotteryListResponse.LotteryDetail) handler.fragment.adapter.getItem(0);
		if(handler.fragment.lotteryId == detail.getTicketId()){
			handler.fragment.lotteryListView.getChildAt(0).findViewById(R.id.iv_lottery_foucus).performClick();
		}
		// The id is reset to 0 whether or not it matched. A later list load then schedules no
		// auto-click, because that needs lotteryId > 0.
		handler.fragment.lotteryId = 0;
	}

}
