/*
 * Resets the AreaPickerDialog's dayWheel to its first item whenever a wheel this listens to stops
 * scrolling, whichever wheel it was.
 */
package cn.obdelia.widget;

import com.wheel.OnWheelScrollListener;
import com.wheel.WheelView;

class WheelScrollListener implements OnWheelScrollListener {
	final AreaPickerDialog owner;
	
	 WheelScrollListener(AreaPickerDialog owner){
		  this.owner=owner;
	  }

	public void onScrollingFinished(WheelView wheel) {
		owner.dayWheel.setCurrentItem(0);
	}

	public void onScrollingStarted(WheelView wheel) {
	}

}
