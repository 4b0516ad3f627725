/*
 * Touch handler for the switch area of the airing EPG row. It shades the area while pressed. On
 * release, if the binding check passes, it shows the program image popup, tells a remote
 * controller to switch to the adapter's channel and loads activity info for that channel through
 * PromActivityHelper. The channel key it sends depends on the area type in preferences. It returns
 * false, so the touch event is never consumed.
 */
package cn.obdelia.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.datamodel.EPG;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.PromActivityHelper;

class EpgChannelTouchListener implements View.OnTouchListener {
	
	final EpgListAdapter adapter;
	final RelativeLayout layout;
	final EPG epg;
	
	EpgChannelTouchListener(EpgListAdapter adapter, RelativeLayout layout, EPG epg){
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
					// Breaking out here skips the popup, the channel switch and the activity
					// lookup.
					break;
				}
				PopupMessageHelper
						.showImagePopup(adapter.context, epg.getEpgName(), epg.getImageUrl());
				ChannelInfo channelInfo = ChannelManager.getInstance()
						.getChannelById(String.valueOf(adapter.channelId));
				// Area "commons" sends the HD-resolved service id, "shanghai" sends the channel
				// number, and any other area sends a hex triple.
				if ("commons".equals(AppPreferences.getInstance(adapter.context)
						.getAreaType())) {
					RemoteController.getController().switchChannel(PlaybackUtil
							.resolveHdServiceId(adapter.context,
									channelInfo.getServiceId()));
				} else if ("shanghai"
						.equals(AppPreferences.getInstance(adapter.context)
								.getAreaType())) {
					RemoteController.selectController().switchChannel(
							channelInfo.getChannelNum());
				} else {
					// Each id is parsed as decimal and written in hex as network!ts|service, so
					// ids 1, 16 and 255 give "1!10|ff" before HD resolution.
					try {
						RemoteController
								.selectController()
								.switchChannel(
										PlaybackUtil.resolveHdServiceId(adapter.context, Integer
														.toHexString(Integer.parseInt(channelInfo
																.getNetWorkId()))
														+ "!"
														+ Integer.toHexString(Integer
																.parseInt(channelInfo
																		.getTsId()))
														+ "|"
														+ Integer.toHexString(Integer
																.parseInt(channelInfo
																		.getServiceId()))));
					} catch (Exception e) {
						// A non-numeric id makes parseInt throw; the toast is shown and the
						// activity lookup is skipped.
						PopupMessageHelper.showMessageToast(adapter.context, "频道数据异常！");
						e.printStackTrace();
						break;
					}
				}
				try {
					PromActivityHelper.loadActivityInfo(adapter.context,
							Long.parseLong(channelInfo.getChannelId()), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return false;
	}
}
