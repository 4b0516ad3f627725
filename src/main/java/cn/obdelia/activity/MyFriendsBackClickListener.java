/*
 * Click listener for the friend-list page's back button; each click calls exitPage on the activity
 * it holds.
 */
package cn.obdelia.activity;

import android.view.View;

class MyFriendsBackClickListener implements View.OnClickListener {

    final MyFriendlListActivity activity;

    MyFriendsBackClickListener(MyFriendlListActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        // The back button leaves the page.
        activity.exitPage();
    }
}
