/*
 * Lets the user drag a view vertically inside CommonVodDetailActivity and records touch timing for
 * tap detection. ACTION_DOWN stores the start point and spareLong2. ACTION_MOVE shifts the view by
 * the finger delta and clamps it within the screen width and the loadFailLayout height plus 45 dp.
 * ACTION_UP stores spareLong3, which ClickDelayCheckTask compares with spareLong2. The bounds are
 * written into the activity's leftBound, topBound, rightBound and bottomBound fields.
 */
package cn.obdelia.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obdelia.AppConfig;

import totem.util.DensityUtil;

class DragTouchListener implements View.OnTouchListener {
	
	final CommonVodDetailActivity activity;
	
	/**
	 * Last raw finger position, reset after each move so every delta is measured from the previous
	 * event rather than the first touch.
	 */
	int startX;
	int startY;
	
	DragTouchListener(CommonVodDetailActivity activity){
		this.activity=activity;
	}
	
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
            	activity.topBound = view.getTop();
            	activity.spareLong2=System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:// 捕获手指触摸移动动作
                // Raw coordinates are screen-based, so the delta does not shift as the view itself
                // moves under the finger.
                int dx = (int) event.getRawX() - startX;
                int dy = (int) event.getRawY() - startY;
                activity.leftBound = view.getLeft() + dx;
                activity.topBound = view.getTop() + dy;
                activity.rightBound = view.getRight() + dx;
            	activity.bottomBound = view.getBottom() + dy;
            	if (activity.leftBound < 0) {
            		activity.leftBound = 0;
            		activity.rightBound = activity.leftBound + view.getWidth();
                }
            	if (activity.rightBound > AppConfig.screenWidth) {
            		activity.rightBound = AppConfig.screenWidth;
            		activity.leftBound = activity.rightBound - view.getWidth();
                }

                if (activity.topBound < 0) {
                	activity.topBound = 0;
                	activity.bottomBound = activity.topBound + view.getHeight();
                }
                // If loadFailLayout is 600 px high and 45 dp converts to 90 px, the limit is 690;
                // a 100 px view dragged to bottom 720 becomes bottom 690 and top 590.
                if (activity.bottomBound > activity.loadFailLayout.getHeight()+DensityUtil.dip2px(45.0F)) {
                	activity.bottomBound = activity.loadFailLayout.getHeight()+DensityUtil.dip2px(45.0F);
                	activity.topBound = activity.bottomBound - view.getHeight();
                }
                // Only the vertical position changes, because left is pinned to 0, so horizontal
                // clamping updates the bound fields but not where the view sits.
                view.layout(0, activity.topBound, view.getWidth(), activity.bottomBound);
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                // The top margin is also written to the layout params so that the next layout pass
                // keeps the dragged position.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();  
                params.leftMargin=0;
                params.topMargin=activity.topBound;  
                view.setLayoutParams(params); 
                break;
            case MotionEvent.ACTION_UP:
            	activity.spareLong3=System.currentTimeMillis();
            	break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still receives
        // taps.
        return false;
    }

}
