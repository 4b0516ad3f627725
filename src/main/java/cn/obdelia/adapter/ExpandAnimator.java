/*
 * Reverses the selection animation after expand() has refilled the list and set the starting
 * heights. Each run grows the other rows from 1 px by a fifteenth of 120 dp and shrinks the
 * selected row by a fifteenth of the screen height. It reposts itself until animationSteps runs
 * out.
 */
package cn.obdelia.adapter;

import android.widget.AbsListView;

import cn.obdelia.AppConfig;

import totem.util.DensityUtil;

	/**
	 * 点击显示所有时的动画效果
	 */
	class ExpandAnimator implements Runnable {
		
		final LotteryDetailAdapter adapter;
		
		ExpandAnimator(LotteryDetailAdapter a){
			adapter = a;
		}
		
		@Override
		public void run() {
			if(adapter.animationSteps-- > 0){
				adapter.collapsedHeight += (DensityUtil.dip2px(120)/15);
				for(int j = 0; j < adapter.views.size(); j++){
					if(j != adapter.selectedPosition)
						adapter.views.get(j).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, adapter.collapsedHeight));
				}
				adapter.expandedHeight -= AppConfig.screenHeight/15;
				adapter.views.get(adapter.selectedPosition).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, adapter.expandedHeight));
				adapter.handler.post(this);
			}else{	
				// The final run snaps every row to exactly 120 dp, which removes the rounding left
				// by the integer steps. It then clears the selection so ItemClickListener can
				// start a new collapse.
				if(adapter.selectedPosition != -1)
				{
					for(int j = 0; j < adapter.views.size(); j++){
						adapter.views.get(j).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(120)));
					}
				}
				adapter.selectedPosition = -1;
			}
		}
	}
