/*
 * Runs two endless animation loops on CommonVodDetailActivity by posting messages to the
 * activity's uiHandler. Messages 0 and 1 alternate, moving the free-see button up 20 pixels and
 * back over 600 ms each. Messages 2 and 3 alternate every 660 ms, swapping which two of the four
 * stars fade in and which fade out. Each animation is created on first use and stored on the
 * activity, so every cycle reuses it. Each case schedules the other case of its pair, so a loop
 * keeps running until its pending message is removed from uiHandler.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

// 动画处理器，循环播放按钮的上下浮动和星星的闪烁
class AnimationHandler extends Handler {

    final CommonVodDetailActivity activity;

    AnimationHandler(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (activity.slideInAnim == null) {
                    // The Y offset goes from 0 to -20, which is upward on Android; case 1 plays
                    // the reverse, from -20 back to 0.
                    activity.slideInAnim = new TranslateAnimation(0f, 0f, 0f, -20f);
                    activity.slideInAnim.setDuration(600);
                }
                activity.freeSeeButton.startAnimation(activity.slideInAnim);
                // The delay equals the animation's 600 ms duration, so the return movement starts
                // just as this one ends.
                activity.uiHandler.sendEmptyMessageDelayed(1, 600);
                break;
            case 1:
                if (activity.slideOutAnim == null) {
                    activity.slideOutAnim = new TranslateAnimation(0f, 0f, -20f, 0f);
                    activity.slideOutAnim.setDuration(600);
                }
                activity.freeSeeButton.startAnimation(activity.slideOutAnim);
                activity.uiHandler.sendEmptyMessageDelayed(0, 600);
                break;
            case 2:
                // Both fades are built under the single null check on fadeInAnim, so fadeOutAnim
                // is expected to exist whenever fadeInAnim does.
                if (activity.fadeInAnim == null) {
                    activity.fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
                    activity.fadeInAnim.setDuration(660);

                    activity.fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
                    activity.fadeOutAnim.setDuration(660);
                }
                // One animation instance is shared by two views. Here stars 1 and 4 fade in while
                // 2 and 3 fade out; case 3 swaps the pairs, which gives the alternating twinkle.
                activity.freeSeeStar1.startAnimation(activity.fadeInAnim);
                activity.freeSeeStar4.startAnimation(activity.fadeInAnim);
                activity.freeSeeStar3.startAnimation(activity.fadeOutAnim);
                activity.freeSeeStar2.startAnimation(activity.fadeOutAnim);

                activity.uiHandler.sendEmptyMessageDelayed(3, 660);
                break;
            case 3:
                if (activity.fadeInAnim == null) {
                    activity.fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
                    activity.fadeInAnim.setDuration(660);

                    activity.fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
                    activity.fadeOutAnim.setDuration(660);
                }

                activity.freeSeeStar1.startAnimation(activity.fadeOutAnim);
                activity.freeSeeStar4.startAnimation(activity.fadeOutAnim);
                activity.freeSeeStar2.startAnimation(activity.fadeInAnim);
                activity.freeSeeStar3.startAnimation(activity.fadeInAnim);

                activity.uiHandler.sendEmptyMessageDelayed(2, 660);
                break;
        }
    }
}
