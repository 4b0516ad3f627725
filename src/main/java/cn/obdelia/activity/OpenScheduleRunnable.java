/*
 * Acts on a tap on the box status icon, reading the activity's box state through the owning
 * ScheduleClickListener. Without internet it only shows the network popup. Otherwise state 4 opens
 * the current program's info screen and state 5 opens a VOD detail screen. State 2 shows
 * PlaybackUtil's retry dialog, and states 1, 3 and 6 each show a popup with a fixed message. Any
 * other state does nothing.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.abjs.VodDetailActivity;
import cn.obdelia.util.PlaybackUtil;

import totem.util.Device;
import totem.util.LogUtil;

class OpenScheduleRunnable implements Runnable {
	final ScheduleClickListener owner;
	
	OpenScheduleRunnable(ScheduleClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Intent intent = null;
		if(!Device.hasInternet(owner.activity)) {
			owner.activity.showStbStatusPopup("网络不给力");
		}
		else if(owner.activity.stbState == 4) {
			// State 4 with no currentProgram yet does nothing.
			if(owner.activity.currentProgram != null) {
				intent = new Intent();
				intent.putExtra("scheduleId", owner.activity.currentProgram.getScheduleId());
				intent.putExtra("serviceId", owner.activity.currentProgram.getServiceId());
				// The channel id is sent as a String, while the schedule and service ids go as the
				// program returns them.
				intent.putExtra("channelId", String.valueOf(owner.activity.currentProgram.getChannelId()));
				LogUtil.d(owner.activity.currentProgram.getScheduleId() + "  " + owner.activity.currentProgram.getServiceId() + "  " + owner.activity.currentProgram.getChannelId());
				// Only the package "cn.obdelia" gets ProgramInfoActivity with the slide-in
				// animation; any other package gets ProgramInfoOldActivity with the default
				// transition.
				if(AppConfig.packageName.equals("cn.obdelia")) {
					intent.setClass(owner.activity, cn.obdelia.activity.ProgramInfoActivity.class);
					owner.activity.startActivity(intent);
					owner.activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_stick);
				}
				else {
					intent.setClass(owner.activity, cn.obdelia.abjs.ProgramInfoOldActivity.class);
					owner.activity.startActivity(intent);
				}
			}
		}
		else if(owner.activity.stbState == 2) {
			PlaybackUtil.showRetryDialog(owner.activity);
		}
		else if(owner.activity.stbState == 3) {
			owner.activity.showStbStatusPopup("没有播节目");
		}
		else if(owner.activity.stbState == 1) {
			owner.activity.showStbStatusPopup("未绑定机顶盒");
		}else if(owner.activity.stbState == 5){
			 intent = new Intent();
	        // lastBackTime holds the program id last stored by VodStatusResponseHandler, so it is
	        // sent as the vodID.
	        intent.putExtra("vodID", owner.activity.lastBackTime);
	        // Area type "commons" selects CommonVodDetailActivity; any other value, including
	        // null, selects VodDetailActivity.
	        if(!"commons".equals(App.getPreferences().getAreaType())){
	        	intent.setClass(owner.activity, VodDetailActivity.class);
	        }else{
	        	intent.setClass(owner.activity, CommonVodDetailActivity.class);
	        }
	        owner.activity.startActivity(intent);
		}else if(owner.activity.stbState == 6){
			owner.activity.showStbStatusPopup("小R也不知道你在看什么~");
		}
	}
}
