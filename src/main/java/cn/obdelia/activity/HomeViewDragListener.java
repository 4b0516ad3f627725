/*
 * Lets the user drag a view vertically over the home screen, keeping its bounds in the activity's
 * remote fields. On ACTION_DOWN (0) it stores the raw touch point, the view's top and the press
 * time; on ACTION_UP (1) it stores the release time. On ACTION_MOVE (2) it shifts the bounds by
 * the raw-coordinate delta, clamps them and lays the view out. It returns false, so the view's own
 * touch handling still runs.
 */
package cn.obdelia.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obdelia.AppConfig;

class HomeViewDragListener implements View.OnTouchListener {
	final HomePageActivity activity;
	int lastX;
	int lastY;

	HomeViewDragListener(HomePageActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case 0: {
			lastX = ((int)event.getRawX());
			lastY = ((int)event.getRawY());
			activity.remoteTop = v.getTop();
			activity.touchDownTime = System.currentTimeMillis();
			break;
		}
		case 1: {
			activity.touchUpTime = System.currentTimeMillis();
			break;
		} 
		case 2: {
			// Raw screen coordinates are used because the view moves under the finger. E.g. a last
			// y of 500 and a current y of 530 give dy 30, moving top and bottom down by 30.
			int dx = (int)event.getRawX() - lastX;
			int dy = ((int)event.getRawY()) - lastY;
			activity.remoteLeft = v.getLeft() + dx;
			activity.remoteTop = v.getTop() + dy;
			activity.remoteRight = v.getRight() + dx;
			activity.remoteBottom = v.getBottom() + dy;
			// Keep the view inside the screen and above the tabs
			if(activity.remoteLeft < 0) {
				activity.remoteLeft = 0;
				activity.remoteRight = activity.remoteLeft + v.getWidth();
			}

			if(activity.remoteRight > AppConfig.screenWidth) {
				activity.remoteRight = AppConfig.screenWidth;
				activity.remoteLeft = activity.remoteRight - v.getWidth();
			}

			if(activity.remoteTop < 0) {
				activity.remoteTop = 0;
				activity.remoteBottom = activity.remoteTop + v.getHeight();
			}

			// The tab host's top is the lower limit, so the view stays above the tabs; a top of 0
			// skips this clamp.
			int ySeekBottom = activity.tabHost.getTop();
			if(activity.remoteBottom > ySeekBottom && ySeekBottom != 0) {
				activity.remoteBottom = ySeekBottom;
				// E.g. tabs at 1700 and a 200-high view with bottom 1750 give bottom 1700 and top
				// 1500.
				activity.remoteTop = activity.remoteBottom - v.getHeight();
			}

			if(activity.remoteBottom > AppConfig.screenHeight) {
				activity.remoteBottom = AppConfig.screenHeight;
				activity.remoteTop = activity.remoteBottom - v.getHeight();
			}

			// The view is placed at x 0, so only its top and bottom follow the drag.
			v.layout(0, activity.remoteTop, v.getWidth(), activity.remoteBottom);
			
			// Updating the last point after each move makes the next delta incremental rather than
			// measured from the press.
			lastX = ((int)event.getRawX());
			lastY = ((int)event.getRawY());
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
			layoutParams.leftMargin = 0;
			// The top margin is written too, so the position survives the parent's next layout
			// pass, which would otherwise undo layout().
			layoutParams.topMargin = activity.remoteTop;
			v.setLayoutParams(layoutParams);
			break;
		}
		}
		
		return false;
	}
}
