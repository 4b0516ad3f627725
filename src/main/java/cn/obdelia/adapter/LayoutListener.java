/*
 * Measures a row's natural height once. After the next layout pass it stores the row's height in
 * the owning ItemClickListener, which CollapseAnimator later compares with the screen height.
 */
package cn.obdelia.adapter;

import android.view.ViewTreeObserver;

import cn.obdelia.adapter.LotteryDetailAdapter.ItemClickListener;

	class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
		
		final ItemClickListener listener;
		final LotteryDetailAdapter adapter;
		
		LayoutListener(ItemClickListener l, LotteryDetailAdapter a){
			listener = l; 
			adapter = a;
		}
		
		@Override
		public void onGlobalLayout() {
			// Removing itself first means later layouts, such as animation frames, never overwrite
			// the measured height.
			adapter.views.get(listener.position).getViewTreeObserver().removeGlobalOnLayoutListener(this);
			listener.height = adapter.views.get(listener.position).getHeight();
		}
	}
