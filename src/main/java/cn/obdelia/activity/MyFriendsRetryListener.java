package cn.obdelia.activity;

import android.view.View;

class MyFriendsRetryListener implements View.OnClickListener {

    final MyFriendlListActivity activity;

    MyFriendsRetryListener(MyFriendlListActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        // Tapping this view leaves the page rather than reloading it.
        activity.exitPage();
    }
}
