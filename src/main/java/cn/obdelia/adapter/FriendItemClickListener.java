/*
 * Reacts to a tap on a friends list row by opening the adapter's watch popup for that friend, or
 * by showing a toast when the friend has no channel id.
 */
package cn.obdelia.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.obdelia.datamodel.Friend;
import cn.obdelia.util.ToastHelper;

import totem.util.StringUtil;

/**
 * 朋友行为监听器
 *
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final FriendsAdapter helper;

    FriendItemClickListener(FriendsAdapter helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend = (Friend) parent.getAdapter().getItem(position);

        // Rows with status 7 or 1 or view type 1 ignore the tap, and so do all rows when the
        // activity was opened from program info.
        if (friend != null && 7 != friend.getStatus()
                && 1 != friend.getStatus()
                && 1 != friend.getViewType()
                && !helper.activity.fromProgramInfo) {
            if (!StringUtil.isEmpty(friend.getChannel_id())) {
                helper.showWatchPopup(friend);
            } else {
                ToastHelper.showRectangleToast(helper.context, "不知道Ta在看什么");
            }
        }
    }
}
