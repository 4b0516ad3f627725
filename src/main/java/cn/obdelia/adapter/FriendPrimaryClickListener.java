/*
 * Click handler that passes the friend bound at construction to the adapter's acceptFriend method,
 * with no other checks.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.datamodel.Friend;

class FriendPrimaryClickListener implements View.OnClickListener {

    final FriendsAdapter helper;
    final Friend friend;

    FriendPrimaryClickListener(FriendsAdapter helper, Friend friend) {
        this.helper = helper;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        helper.acceptFriend(friend);
    }
}
