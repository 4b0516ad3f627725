/*
 * Touch handler for the replay area of an ended program that can be replayed. It shades the area
 * while pressed. On release, if the binding check passes, it asks prog/schedule_backview_info for
 * the replay parameters of the schedule id and leaves ReplayParamHandler to act on the reply. It
 * returns false, so the event is not consumed.
 */
package cn.obdelia.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obdelia.R;
import cn.obdelia.common.net.ReplayParamRequest;
import cn.obdelia.datamodel.EPG;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PlaybackUtil;

class ReplayTouchListener implements View.OnTouchListener {
	
	final EpgListAdapter adapter;
	final RelativeLayout layout;
	final EPG epg;
	
	ReplayTouchListener(EpgListAdapter adapter, RelativeLayout layout, EPG epg){
		this.adapter=adapter;
		this.layout=layout;
		this.epg=epg;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.setBackgroundResource(R.color.gray2);
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.setBackgroundResource(R.color.gray1);
				break;
			case MotionEvent.ACTION_UP:
				layout.setBackgroundResource(R.color.gray1);
				if (!PlaybackUtil.checkBindOrRedirect(adapter.context)) {
					break;
				}
				ReplayParamRequest replayParamRequest = new ReplayParamRequest();
				replayParamRequest.setSchedule_id(epg.getScheduleId());
				ApiRequests.send("prog/schedule_backview_info",
								replayParamRequest, new ReplayParamHandler(this));
				break;
		}
		return false;
	}
}
