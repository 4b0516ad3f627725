package cn.obdelia.adapter;

import android.os.Handler;

import totem.widget.PullRefreshListView;

class FriendsRefreshListener implements PullRefreshListView.RefreshListener {

    final FriendsAdapter helper;

    FriendsRefreshListener(FriendsAdapter helper) {
        this.helper = helper;
    }

    @Override
    public void onRefresh() {
        helper.activity.loadFriends();
        // The pull indicator closes after a fixed 600 ms, whether or not the friend list reload has
        // finished.
        new Handler().postDelayed(new StopRefreshTask(this), 600);
    }
}
