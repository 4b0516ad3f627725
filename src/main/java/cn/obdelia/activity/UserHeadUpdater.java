/*
 * After an invite notification action, updates the first tab's ReadTVFragment from the shared
 * inviteList. The count badge appears only with two or more invites, and the invite badge hides
 * when none remain. Otherwise the first invite's head image is shown, falling back to a default
 * drawable when its url is empty.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.fragment.ReadTVFragment;
import cn.obdelia.widget.InviteNotificationDialog;

import totem.util.StringUtil;

class UserHeadUpdater implements InviteNotificationDialog.InviteListener {
	final HomePageActivity activity;

	UserHeadUpdater(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	@Override
	public void onAction() {
	    ReadTVFragment readTVFragment = (ReadTVFragment) this.activity.tabFragmentManager.findFragmentByTag(this.activity.tabTitles[0]);
	    if (readTVFragment != null) {
		// 邀请通知条数提示框显示隐藏
		if (HomePageActivity.inviteList.size() <= 1) {
		    readTVFragment.msgBadge.setVisibility(View.GONE);
		} else {
		    readTVFragment.msgBadge.setVisibility(View.VISIBLE);
		    readTVFragment.msgCount.setText("" + HomePageActivity.inviteList.size());
		}
		
		if (HomePageActivity.inviteList.size() == 0) {
		    readTVFragment.hideInviteBadge();
		} else {
		    //通知消息不为零，加载text image
		    BaseActivity.imageLoader.displayImage(HomePageActivity.inviteList.get(0).getImageHeadUrl_s(), readTVFragment.userImage);
		    //头像地址为空，加载默认头像
		    if(StringUtil.isEmpty(HomePageActivity.inviteList.get(0).getImageHeadUrl_s()))
			readTVFragment.userImage.setImageResource(R.drawable.default_user_head_iamge);
		}
	    }
	}
    }
