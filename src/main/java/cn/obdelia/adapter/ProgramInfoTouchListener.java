/*
 * Touch handler for a row's left area. It shades the area while pressed. On release it opens the
 * program detail screen for the row's EPG entry, passing the program, episode and schedule ids,
 * the position and the channel id as extras. It starts that screen with request code 100 and a
 * slide transition, and returns false so the event is not consumed.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.activity.ProgramInfoOldActivity;
import cn.obdelia.datamodel.EPG;

class ProgramInfoTouchListener implements View.OnTouchListener {
	final EpgListAdapter adapter;
	final RelativeLayout layout;
	final int position;
	final EPG epg;
	
	ProgramInfoTouchListener(EpgListAdapter adapter, RelativeLayout layout, int position, EPG epg){
		this.adapter=adapter;
		this.layout=layout;
		this.position=position;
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
				Intent intent = new Intent();
				intent.putExtra("position", position);
				intent.putExtra("programdId", epg.getProgId());
				intent.putExtra("episodeId", epg.getEpisodeId());
				intent.putExtra("from", "epg");
				intent.putExtra("scheduleId", epg.getScheduleId());
				intent.putExtra("channelId", adapter.channelId);
				// The package name picks the detail activity class; any package other than
				// cn.obdelia opens the abjs one.
				if(AppConfig.PACKAGE_NAME.equals("cn.obdelia")){
					intent.setClass(adapter.activity, ProgramInfoOldActivity.class);
				}else {
					intent.setClass(adapter.activity, cn.obdelia.abjs.ProgramInfoOldActivity.class);
				}
				adapter.activity.startActivityForResult(intent, 100);
				adapter.activity.overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
		}
		return false;
	}
}
