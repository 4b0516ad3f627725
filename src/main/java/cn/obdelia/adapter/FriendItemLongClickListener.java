/*
 * Opens the adapter's friend popup on a long press of any row whose friend is non-null and not of
 * view type 1.
 */
package cn.obdelia.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.obdelia.datamodel.Friend;

/**
 * 朋友行为监听器
 *
 */
class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FriendsAdapter helper;

    FriendItemLongClickListener(FriendsAdapter helper) {
        this.helper = helper;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend = (Friend) parent.getAdapter().getItem(position);
        if (friend != null && 1 != friend.getViewType()) {
            helper.showFriendPopup(friend);
        }
        // Always true, so the press counts as consumed and no item click follows, even for rows
        // that were skipped.
        return true;
    }
}
