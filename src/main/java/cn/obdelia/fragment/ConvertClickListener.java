/*
 * Opens the order-confirmation screen for one lottery detail when its convert button is tapped. It
 * reaches the host activity through the selection listener, then that listener's list handler,
 * then the fragment.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.ConfirmOrderActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.LotteryListResponse;

class ConvertClickListener implements View.OnClickListener {
	
	final LotteryItemSelectedListener parent;
	final LotteryListResponse.LotteryDetail detail;
	
	ConvertClickListener(LotteryItemSelectedListener parent, LotteryListResponse.LotteryDetail detail) {
		this.parent = parent;
		this.detail = detail;
	}

	/**
	 * The host activity is first passed to BaseActivity.addActivity, so the cast needs that
	 * activity to be a BaseActivity.
	 */
	@Override
	public void onClick(View v) {
		((BaseActivity)parent.lotteryHandler.fragment.getActivity()).addActivity(parent.lotteryHandler.fragment.getActivity());                             
		Intent intent = new Intent();
		intent.setClass(parent.lotteryHandler.fragment.getActivity(), ConfirmOrderActivity.class);
		// ConfirmOrderActivity receives the ticket id, award id and award name of the detail this
		// listener was built with.
		intent.putExtra("ticketId",detail.getTicketId());
		intent.putExtra("awardId",detail.getAwardId());
		intent.putExtra("awardName",detail.getAwardName());
		parent.lotteryHandler.fragment.startActivity(intent);
	
	}

}
