/*
 * Loops a slide-in animation: each time the set ends, a SlideInRunnable is posted to the host's
 * update handler with a 100 ms delay, and it shifts the text view and starts the same set again.
 */
package cn.obdelia.adapter;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

class SlideInAnimListener implements Animation.AnimationListener {
		
		final HomePageAdapter host;
		final TextView textView;
		final AnimationSet animationSet;
		
		SlideInAnimListener(HomePageAdapter host, TextView textView, AnimationSet animationSet){
			this.host=host;
			this.textView=textView;
			this.animationSet=animationSet;
		}
		
		/**
		 * 延时后重新执行动画
		 */
		@Override
		public void onAnimationEnd(Animation arg0) {
			host.updateHandler.postDelayed(new SlideInRunnable(this),100);
		}
		@Override
		public void onAnimationRepeat(Animation arg0) {
		}
		@Override
		public void onAnimationStart(Animation arg0) {
		}
	}
