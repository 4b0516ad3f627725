/*
 * Reacts to tab switches by updating the floating remote button and the set-top-box status views
 * kept on HomePageActivity. On the first two tabs it touches the status views only when
 * PlaybackUtil reports a bound box. It then picks the icon or the progress layout by stbState and
 * restarts the rotation for states 4 to 6. Finally it either marks the state as no-network or asks
 * RemoteController for a fresh status, whose answer is handled elsewhere. Every switch ends by
 * hiding the tip popup.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.PlaybackUtil;

import totem.util.Device;
import totem.util.StringUtil;

/**
 * The home tabs' listener: 看电视 and 点播 show the remote button and the box's status icon (the
 * no-network status without a network, else the box queried); 发现 and 我 hide both, the status
 * popup and the tip popup.
 */
class HomeTabChangeListener implements TabHost.OnTabChangeListener {
	final HomePageActivity activity;

	HomeTabChangeListener(HomePageActivity activity) {
		this.activity = activity;
	}

	public void onTabChanged(String tabId) {
		if(tabId.equals(activity.tabTitles[0]) || tabId.equals(activity.tabTitles[1])){
			activity.showRemoteButton();
			if(PlaybackUtil.isStbBound((Context) activity)) {
				// A non-empty userChanged is used once: it is cleared here, so only the first
				// visit after it was set shows the loading status.
				if(!StringUtil.isNullOrEmpty(activity.userChanged)) {
					activity.userChanged = null;
					activity.showLoadingStatus();
				}

				// State 0 shows the progress layout instead of the icon; any other state shows the
				// icon.
				if(activity.stbState != 0) {
					activity.stbStatusView.setVisibility(View.VISIBLE);
					activity.stbStatusProgressLayout.setVisibility(View.INVISIBLE);
				}
				else {
					activity.stbStatusView.setVisibility(View.INVISIBLE);
					activity.stbStatusProgressLayout.setVisibility(View.VISIBLE);
				}

				// The rotating check keeps a second animation from starting on an icon that is
				// already spinning.
				if((activity.stbState == 4 || activity.stbState == 5 || activity.stbState == 6) && !activity.rotating) {
					activity.startRotateAnim(activity.stbStatusView);
				}

				if(!Device.hasInternet(activity)) {
					activity.showStbStatusIcon();
					activity.stbStatusView.setImageResource(R.drawable.status_no_connection);
					activity.stbState = HomePageActivity.NO_NETWORK;
					// The popup appears only when the state changes into no-network, so repeated
					// switches while offline stay silent.
					if(activity.previousStbState != activity.stbState) {
						activity.showStbStatusPopup("网络不给力");
					}
					activity.previousStbState = activity.stbState;
				}
				else if(activity.appSettings.hasStbUserId()) {
					RemoteController.selectController().queryStatus(AppPreferences.getInstance(activity).getConnectInfoStbAccount());
				}
				else if(RemoteController.queryListener != null) {
					RemoteController.queryListener.onQueryResult(false, "not binded");
				}
			}
		}
		else {
			activity.stbStatusView.setVisibility(View.INVISIBLE);
			activity.stbStatusProgressLayout.setVisibility(View.INVISIBLE);
			activity.clearRotateAnim(activity.stbStatusView);
			if(activity.popupWindow2 != null) {
				activity.popupWindow2.dismiss();
			}
			activity.remoteButton.setVisibility(View.INVISIBLE);
		}
		activity.hideTipPopup();
	}
}
