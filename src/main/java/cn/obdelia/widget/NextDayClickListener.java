/*
 * Opens EPGActivity for the indicator's channel one day after tempDate, passing the channel's id,
 * name and both review states, with a slide transition. PrevDayClickListener does the same one day
 * back.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.EPGActivity;
import cn.obdelia.activity.ProgramInfoActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.util.ChannelManager;

class NextDayClickListener implements View.OnClickListener {
	final ProgramTabPageIndicator indicator;

	NextDayClickListener(ProgramTabPageIndicator indicator){
		this.indicator=indicator;
	}

	@Override
	public void onClick(View v) {
		// The channel id must resolve to a channel, because a null result would throw before any
		// navigation.
		ChannelInfo chInfo =ChannelManager.getInstance().getChannelById(indicator.channelId);
		Intent intent = new Intent(indicator.context, EPGActivity.class);
		intent.putExtra("channelId", chInfo.getChannelId());
		intent.putExtra("channelName", chInfo.getChannelName());
		intent .putExtra("tvReviewState", chInfo.getTvReviewState());
		intent .putExtra("phReviewState", chInfo.getPhReviewState());
		indicator.date=indicator.tempDate;
		// The day is added to tempDate rather than to the previously shifted date. 24*60*60*1000 =
		// 86,400,000 ms, which fits in an int.
		indicator.date+= 24 * 60 * 60 * 1000;
		intent.putExtra("date", indicator.date);
		// The context must be a ProgramInfoActivity, because it is cast to one to set the
		// transition.
		indicator.context.startActivity(intent);
		((ProgramInfoActivity)indicator.context).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
	}

}
