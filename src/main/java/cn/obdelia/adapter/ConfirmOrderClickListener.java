/*
 * Opens ConfirmOrderActivity when a lottery row's convert button is clicked, passing the ticket
 * id, award id and award name as extras. The detail is captured when the row is bound, so each
 * button acts on its own row's item.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.ConfirmOrderActivity;
import cn.obdelia.common.net.LotteryListResponse;

	class ConfirmOrderClickListener implements View.OnClickListener{
		
		final LotteryDetailAdapter adapter;
		final LotteryListResponse.LotteryDetail detail;
		
		ConfirmOrderClickListener(LotteryDetailAdapter a ,LotteryListResponse.LotteryDetail d){
			adapter = a ;
			detail = d;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, ConfirmOrderActivity.class);
			intent.putExtra("ticketId", detail.getTicketId());
			intent.putExtra("awardId", detail.getAwardId());
			intent.putExtra("awardName", detail.getAwardName());
			adapter.context.startActivity(intent);
		}
		
	};
