/*
 * Runs one frame of the row-selection animation per call and reposts itself to the adapter's
 * handler until the step count runs out. Each frame shrinks every other row and grows the clicked
 * row. The last run sets the clicked row's final height and trims the adapter's data to that one
 * item. It then reports the position through the adapter's callback.
 */
package cn.obdelia.adapter;

import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.adapter.LotteryDetailAdapter.ItemClickListener;
import cn.obdelia.common.net.LotteryListResponse;

import totem.util.DensityUtil;

class CollapseAnimator implements Runnable {
		final ItemClickListener listener;
		
		CollapseAnimator(ItemClickListener l){
			listener = l;
		}
		
		@Override
		public void run() {
			LotteryDetailAdapter adapter = listener.adapter;
			// Post-decrement: starting from 15, fifteen runs animate and the sixteenth run takes
			// the finishing branch.
			if(adapter.animationSteps-- > 0){
				
				// With dip2px(120) = 360, each step is 24 px, so after 15 frames the other rows
				// reach 0 and are held at 1 px.
				adapter.collapsedHeight -= (DensityUtil.dip2px(120)/15);
				if (adapter.collapsedHeight <= 0) {
					adapter.collapsedHeight = 1;
				}
				for(int j = 0; j < adapter.views.size(); j++){
					if(j != listener.position)
					{
						adapter.views.get(j).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, adapter.collapsedHeight));
					}
				}
				
				// Integer division: on a 1920 px tall screen the clicked row grows 128 px per
				// frame.
				adapter.expandedHeight += AppConfig.screenHeight/15;
				adapter.views.get(listener.position).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, adapter.expandedHeight));
				adapter.handler.post(this);
			}else{
				adapter.selectedPosition = listener.position;
				
				// height is the natural height that LayoutListener measured, and a row shorter
				// than the screen is set to the screen height less 72 dp.
				if(listener.height < AppConfig.screenHeight)
				{
					adapter.views.get(listener.position).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppConfig.screenHeight-DensityUtil.dip2px(72)));
				}else{
					adapter.views.get(listener.position).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				}
				
				
				if(listener.position>=1)
				{
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(155));
					// The top margin moves up by 11 dp plus the position, e.g. -14 dp for position
					// 3.
					linearParams.setMargins(0, -DensityUtil.dip2px(11+listener.position),0,0);
					adapter.views.get(listener.position).findViewById(R.id.rl_lottery_foucus).setLayoutParams(linearParams);
				}
				
				
				
				// After this getCount returns 1, and expand() later refills details from
				// fullDetails.
				LotteryListResponse.LotteryDetail d = adapter.details.get(listener.position);
				adapter.details.clear();
				adapter.details.add(d);
				// callback must have been set with setListener before any row is clicked.
				adapter.callback.onItemSelected(listener.position);
			}
		}
	}
