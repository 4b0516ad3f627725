/*
 * Detects when the EPGPagerTab strip stops scrolling. Each message compares scrollX with the last
 * reading and checks again after 100 ms while the value changes; once two readings match, it calls
 * snapToPage.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

/* package */ class EPGTabScrollHandler extends Handler {
    final EPGPagerTab tab;

    EPGTabScrollHandler(EPGPagerTab tab) {
        this.tab = tab;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        if (this.tab.scrollX != this.tab.lastScrollX) {
            sendEmptyMessageDelayed(0, 100L);
            // Saved after re-posting, so the next check compares against this reading.
            this.tab.lastScrollX = this.tab.scrollX;
        } else {
            this.tab.snapToPage();
        }
    }
}
