/*
 * Lets the user drag a floating button within the screen while recording press timing. ACTION_DOWN
 * stores the raw touch point and cachedTimeA. ACTION_UP stores cachedTimeB, which
 * ClickTimeCheckRunnable compares with cachedTimeA to tell a tap from a hold. ACTION_MOVE shifts
 * the button's bounds, held in the activity's shared button fields, by the delta since the last
 * event. It clamps them to the screen minus statusBarOffset, then lays the view out and writes
 * topMargin so the parent's next layout keeps the position.
 */
package cn.obdelia.abjs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obdelia.AppConfig;

class DragTouchListener implements View.OnTouchListener {

    DragTouchListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;
    /**
     * Raw coordinates of the last processed event; they are refreshed after each move, so every
     * delta is incremental rather than measured from the first press.
     */
    int downX, downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                activity.buttonTop = v.getTop();
                activity.cachedTimeA = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                activity.cachedTimeB = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX() - downX;
                int moveY = (int) event.getRawY() - downY;

                // Example: top 100, finger moves from raw y 500 to 530, so moveY is 30, the new
                // top is 130 and the new bottom is 130 plus the height.
                activity.buttonLeft = v.getLeft() + moveX;
                activity.buttonTop = v.getTop() + moveY;
                activity.buttonRight = v.getRight() + moveX;
                activity.buttonBottom = v.getBottom() + moveY;

                // Each clamp pins the edge that crossed the limit and rebuilds the opposite edge
                // from the view size, so the button keeps its dimensions.
                if (activity.buttonLeft < 0) {
                    activity.buttonLeft = 0;
                    activity.buttonRight = activity.buttonLeft + v.getWidth();
                }
                if (activity.buttonRight > AppConfig.screenWidth) {
                    activity.buttonRight = AppConfig.screenWidth;
                    activity.buttonLeft = activity.buttonRight - v.getWidth();
                }
                if (activity.buttonTop < 0) {
                    activity.buttonTop = 0;
                    activity.buttonBottom = activity.buttonTop + v.getHeight();
                }
                System.out.println(activity.statusBarOffset);
                // Example: screen height 1920 and offset 50 cap the bottom at 1870; the top is
                // then 1870 minus the height.
                if (activity.buttonBottom > AppConfig.screenHeight - activity.statusBarOffset) {
                    activity.buttonBottom = (int) (AppConfig.screenHeight - activity.statusBarOffset);
                    activity.buttonTop = activity.buttonBottom - v.getHeight();
                }
                // The horizontal bounds are clamped but the layout places x at 0 and leftMargin is
                // 0, so only vertical movement shows.
                v.layout(0, activity.buttonTop, v.getWidth(), activity.buttonBottom);

                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                params.leftMargin = 0;
                params.topMargin = activity.buttonTop;
                v.setLayoutParams(params);

                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still
        // fires and DelayedClickListener runs after the drag or tap.
        return false; // 记得这里要返回false
    }
}
