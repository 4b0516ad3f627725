/*
 * Receives pending invite notifications for the home page. For each one it cancels the system
 * notification whose id is the friend id cast to int, marks it as started from the main page, and
 * picks its cancel button text by type. It then passes the invite to removeInvite and appends it
 * to the shared static inviteList. Finally the first tab's ReadTVFragment, if present, shows its
 * invite badge.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.InviteINfoResponse;
import cn.obdelia.datamodel.InviteNotificationModel;
import cn.obdelia.fragment.ReadTVFragment;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import totem.util.LogUtil;

class InviteInfoHandler extends AsyncHttpResponseHandler {
	final HomePageActivity activity;

	InviteInfoHandler(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	@Override
	public void onSuccess(String responseStr) {
	    super.onSuccess(responseStr);
	    LogUtil.d("HomePageActivity", "content//=" + responseStr);
	    InviteINfoResponse jsonResponse = null;
	    try {
		jsonResponse = JSON.parseObject(responseStr, InviteINfoResponse.class);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    // A parse error leaves jsonResponse null, and the response is then ignored.
	    if (jsonResponse != null && jsonResponse.isSuccess()) {
		List<InviteNotificationModel> inviteNotifications = jsonResponse.getData();
		if (jsonResponse.getData().size() != 0) {
		    for (int i = 0; i < inviteNotifications.size(); i++) {
			InviteNotificationModel model = inviteNotifications.get(i);
			activity.notificationManager.cancel((int) model.getFriendId());
			//已经在通知栏提示过，记录
			model.setMainPageStarted("1");
			// Type "1" gets one cancel label, and every other type gets the other one.
			if ("1".equals(model.getType())) {
			    model.setBtCancelText("忽略");
			} else {				
			    model.setBtCancelText("知道了");
			}
			
			// Each model goes through removeInvite before being appended to the end of inviteList.
			activity.removeInvite(model);
			HomePageActivity.inviteList.add(model);
		    }
		    
		    // The fragment is looked up by the first tab title. When no fragment has that tag, the
		    // list is still updated, but no badge is shown.
		    ReadTVFragment readTVFragment = (ReadTVFragment) activity.tabFragmentManager.findFragmentByTag(activity.tabTitles[0]);
		    if (readTVFragment != null) {
			readTVFragment.showInviteBadge();
		    }
		}
	    }
	}
    }
