/*
 * Final step of the coin popup sequence. Once the exit animation finishes, it takes popTipText out
 * of the layout and asks the activity to check coins again.
 */
package cn.obdelia.abjs;

import android.view.View;
import android.view.animation.Animation;

   class CoinsExitEndListener implements Animation.AnimationListener {
        final CoinsExitAnimationListener parent;

        CoinsExitEndListener(CoinsExitAnimationListener parent) {
            this.parent = parent;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // GONE rather than INVISIBLE, so the tip no longer takes up space.
            parent.activity.popTipText.setVisibility(View.GONE);
            parent.activity.requestCheckCoin();
        }
    }
