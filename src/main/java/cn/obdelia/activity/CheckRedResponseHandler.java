/*
 * Handles the reply to a red-dot check. It parses the JSON body into a CheckRedResponse. On
 * success it stores the raw body under "checkRed" in the activity's settings and toggles indicator
 * views. The friend flag drives redDotView, isForeground and the friendsRedDot of the fragment
 * tagged tabTitles[2]. The order, reserve and voucher flags together drive reserveStatusView and
 * resultOk. A body that fails to parse is printed and dropped, leaving every view as it was.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.common.net.CheckRedResponse;
import cn.obdelia.fragment.FindFragment;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class CheckRedResponseHandler extends AsyncHttpResponseHandler {
	final HomePageActivity activity;

	CheckRedResponseHandler(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
	}

	public void onSuccess(String content) {
		super.onSuccess(content);
		CheckRedResponse response = null;
		try {
			response = JSON.parseObject(content, CheckRedResponse.class);
		}
		catch(Exception e) {
			e.printStackTrace();
			return;
		}

		if(response != null && response.isSuccess()) {
			LogUtil.d(response.toString());
			activity.appSettings.saveString("checkRed", content);
			CheckRedResponse.AllRed ar = response.getAllRed();
			// The fragment or its dot view may be absent, so both are null-checked before use.
			FindFragment friendsFragment = (FindFragment)activity.tabFragmentManager.findFragmentByTag(activity.tabTitles[2]);
			 if (ar != null && ar.getFriend_is_red() != 0){
            	activity.isForeground = true;
                activity.redDotView.setVisibility(View.VISIBLE);
                if (friendsFragment != null && friendsFragment.friendsRedDot != null) {
                	friendsFragment.friendsRedDot.setVisibility(View.VISIBLE);
				}
             }else{
                activity.isForeground = false;
                activity.redDotView.setVisibility(View.INVISIBLE);
                if (friendsFragment != null && friendsFragment.friendsRedDot!= null) {
                	friendsFragment.friendsRedDot.setVisibility(View.INVISIBLE);
				}
             }
			if(ar != null) {
				// The reserve dot shows if any one flag is nonzero, e.g. order 0, reserve 0,
				// voucher 1 makes it visible and sets resultOk true.
				if(ar.getOrderIsRed() == 0 && ar.getReserveIsRed() == 0 && ar.getVoucherIsRed() == 0) {
					activity.resultOk = false;
					activity.reserveStatusView.setVisibility(View.INVISIBLE);
				}
				else {
					activity.reserveStatusView.setVisibility(View.VISIBLE);
					activity.resultOk = true;
				}
			}
		}
	}
}
