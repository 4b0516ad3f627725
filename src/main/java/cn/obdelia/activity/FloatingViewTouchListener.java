/*
 * Lets the user drag a view vertically in ProgramInfoActivity and records press timing for a tap
 * check. Down stores the raw touch point and the press time in anchorOffset. Up stores the release
 * time in anchorTime, which ProgramInfoDelayedCheckTask compares with it. Each move shifts the
 * view by the finger's travel, clamps it to the screen and writes the new top into its
 * RelativeLayout margins. onTouch always returns false, so click listeners still receive the
 * events.
 */
package cn.obdelia.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obdelia.AppConfig;

import totem.util.DensityUtil;

class FloatingViewTouchListener implements View.OnTouchListener {
    /**
     * Raw screen point of the previous event, so each move applies only the change since the last
     * one.
     */
    int lastRawX;
    int lastRawY;
    final ProgramInfoActivity activity;

    FloatingViewTouchListener(ProgramInfoActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Action codes 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            case 0:
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                this.activity.remoteTop = view.getTop();
                this.activity.anchorOffset = System.currentTimeMillis();
                break;
            case 1:
                this.activity.anchorTime = System.currentTimeMillis();
                return false;
            case 2:
                int deltaX = (int) event.getRawX() - this.lastRawX;
                int deltaY = (int) event.getRawY() - this.lastRawY;
                this.activity.remoteLeft = view.getLeft() + deltaX;
                this.activity.remoteTop = view.getTop() + deltaY;
                this.activity.remoteRight = deltaX + view.getRight();
                this.activity.remoteBottom = deltaY + view.getBottom();

                // Keep the view within the screen.
                if (this.activity.remoteLeft < 0) {
                    this.activity.remoteLeft = 0;
                    this.activity.remoteRight = this.activity.remoteLeft + view.getWidth();
                }

                if (this.activity.remoteRight > AppConfig.screenWidth) {
                    this.activity.remoteRight = AppConfig.screenWidth;
                    this.activity.remoteLeft = this.activity.remoteRight - view.getWidth();
                }

                if (this.activity.remoteTop < 0) {
                    this.activity.remoteTop = 0;
                    this.activity.remoteBottom = this.activity.remoteTop + view.getHeight();
                }

                // The bottom limit stays 45 dp above the screen's bottom edge. Example: with a
                // screen height of 1920 and 45 dp at 135 px, bottom is capped at 1785 and top at
                // 1785 minus the view's height.
                if (this.activity.remoteBottom > AppConfig.screenHeight - DensityUtil.dip2px(45.0F)) {
                    this.activity.remoteBottom = AppConfig.screenHeight - DensityUtil.dip2px(45.0F);
                    this.activity.remoteTop = this.activity.remoteBottom - view.getHeight();
                }

                // The view is always placed at left 0, so only its vertical position follows the
                // finger.
                view.layout(0, this.activity.remoteTop, view.getWidth(), this.activity.remoteBottom);
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                // The margins are updated as well, so a later layout pass keeps the dragged
                // position. The view's parent must be a RelativeLayout or this cast fails.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = this.activity.remoteTop;
                view.setLayoutParams(layoutParams);
        }

        return false;
    }

}
