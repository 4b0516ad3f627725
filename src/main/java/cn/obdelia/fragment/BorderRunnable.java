/*
 * Applies a border-detection result on the UI thread. A negative result lets the next preview
 * frame be queued. The first positive result switches the screen to border mode, enables channel
 * capture and logs an analytics event.
 */
package cn.obdelia.fragment;

import com.umeng.analytics.MobclickAgent;

class BorderRunnable implements Runnable {

    final TvCheckFragment fragment;
    final boolean detected;

    BorderRunnable(TvCheckFragment fragment, boolean detected) {
        this.fragment = fragment;
        this.detected = detected;
    }

    @Override
    public void run() {
        if (!detected) {
            fragment.canSendFrame = true;
        }
        if (!fragment.borderDetected && detected) {
            fragment.borderDetected = true;
            fragment.showBorderLayout();
            fragment.enableCapture();
            MobclickAgent.onEvent(fragment.context, "tvcheck_border");
        }
    }
}
