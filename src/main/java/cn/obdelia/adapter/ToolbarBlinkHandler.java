/*
 * Runs a short blink of the reward tab icon. Message 0 shows the small icon, then each step posts
 * the next: large after 100 ms, small after another 100 ms, and the tab selector is restored 200
 * ms later. Sending 0 again before step 3 starts an overlapping run on the same icon.
 */
package cn.obdelia.adapter;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.R;

/**
 * Blinks the reward tab icon, then restores its selector.
 */
class ToolbarBlinkHandler extends Handler {
    final HomePageAdapter owner; 

    ToolbarBlinkHandler(HomePageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.tabIcon.setImageResource(R.drawable.toolbaricon_chanel_3_red_small);
                sendEmptyMessageDelayed(1, 100);
                break;
            case 1:
                owner.tabIcon.setImageResource(R.drawable.toolbaricon_chanel_3_red);
                sendEmptyMessageDelayed(2, 100);
                break;
            case 2:
                owner.tabIcon.setImageResource(R.drawable.toolbaricon_chanel_3_red_small);
                sendEmptyMessageDelayed(3, 200);
                break;
            case 3:
                // Restores the selector so the tab goes back to state-based drawing. Nothing is
                // posted after this step.
                owner.tabIcon.setImageResource(R.drawable.selector_tab_reward_control);
                break;
            default:
                break;
        }
    }
}
