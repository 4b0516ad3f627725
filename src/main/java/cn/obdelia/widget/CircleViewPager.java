/*
 * A ViewPager that advances one page every intervalTime milliseconds and wraps from the last page
 * back to the first. Scheduling runs through one Handler using message 0. startAutoScroll posts
 * the first message, each handled message posts the next, and stopAutoScroll or a finger down
 * clears them; a finger up reschedules. The running and touching flags are checked when a message
 * arrives, so a leftover message does nothing while scrolling is stopped or a finger is down.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CircleViewPager extends ViewPager {

    private long intervalTime = 5000L;
    private Handler handler;
    private boolean running;
    private boolean touching;

    public CircleViewPager(Context context) {
        super(context);
        initHandler();
    }

    public CircleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    private void initHandler() {
        handler = new AutoScrollHandler();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.touching = true;
            if (this.handler != null) {
                // Drops every pending advance so the page does not move under the finger.
                this.handler.removeCallbacksAndMessages(null);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            this.touching = false;
            if (this.handler != null) {
                // Posted even when auto scroll is stopped; handleMessage ignores it unless running
                // is set.
                this.handler.sendEmptyMessageDelayed(0, this.intervalTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 开启自动轮播
     */
    public void startAutoScroll() {
        this.running = true;
        this.handler.sendEmptyMessageDelayed(0, this.intervalTime);
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        this.running = false;
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置轮播间隔时间
     */
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (running && !touching) {
                PagerAdapter adapter = getAdapter();
                int itemCount = adapter == null ? 0 : adapter.getCount();
                // With no adapter or no pages nothing is rescheduled, so the cycle stops until the
                // next start or touch release.
                if (itemCount != 0) {
                    int currentPageIndex = getCurrentItem();
                    if (currentPageIndex < itemCount-1) {
                        setCurrentItem(getCurrentItem() + 1);
                    } else {
                        // Example: with 4 pages, index 3 jumps to 0 without animation.
                        setCurrentItem(0, false);
                    }
                    sendEmptyMessageDelayed(0, intervalTime);
                }
            }
        }
    }

}
