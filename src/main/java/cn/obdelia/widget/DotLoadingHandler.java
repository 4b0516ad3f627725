/*
 * Steps three loading dots. Each message checks radio id checkedIndex % 3 (0, 1, 2, 0, …) on the
 * widget's group, advances the counter, and posts itself again after 500 ms.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

class DotLoadingHandler extends Handler {
    final DotLoadingWidget widget;

    DotLoadingHandler(DotLoadingWidget owner) {
        this.widget = owner;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 9999 % 3 is 0, so resetting here keeps the sequence unbroken: 9998 shows 2, and the next
        // message shows 0.
        if (this.widget.checkedIndex == 9999) {
            this.widget.checkedIndex = 0;
        }
        this.widget.radioGroup.check(this.widget.checkedIndex % 3);
        DotLoadingWidget dotLoadingWidget = this.widget;
        dotLoadingWidget.checkedIndex++;
        this.widget.handler.sendEmptyMessageDelayed(1, 500L);
    }
}
