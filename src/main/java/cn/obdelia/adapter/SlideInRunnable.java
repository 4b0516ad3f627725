/*
 * Moves the text view down by 15 dp converted to pixels, then restarts the listener's animation
 * set on it.
 */
package cn.obdelia.adapter;

import totem.util.DensityUtil;

class SlideInRunnable implements Runnable{
		
		final SlideInAnimListener listener;
		
		SlideInRunnable(SlideInAnimListener listener){
			this.listener=listener;
		}
		
		@Override
		public void run() {
			listener.textView.offsetTopAndBottom(DensityUtil.dip2px((float)(15)));
			listener.textView.startAnimation(listener.animationSet);
		}
	}
