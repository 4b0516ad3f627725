/*
 * Closes any showing popup, then hands the bound friend to ignoreFriend when its status is 3 and
 * to removeFriend otherwise.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.datamodel.Friend;

/**
 * 移除或拒绝好友
 *
 */
class FriendOptionClickListener implements View.OnClickListener {

    final FriendsAdapter helper;
    /**
     * Friend captured when the listener was created; its status is read at click time.
     */
    final Friend friend;

    FriendOptionClickListener(FriendsAdapter helper, Friend friend) {
        this.helper = helper;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        if (helper.popupWindow != null && helper.popupWindow.isShowing()) {
            helper.popupWindow.dismiss();
        }

        if (friend.getStatus() == 3) {
            helper.ignoreFriend(friend);
        } else {
            helper.removeFriend(friend);
        }
    }
}
