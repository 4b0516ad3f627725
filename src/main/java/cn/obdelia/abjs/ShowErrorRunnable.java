/*
 * On a playback error, hides both caching indicators and shows a toast suggesting the user try
 * watching on the TV.
 */
package cn.obdelia.abjs;

import android.view.View;

import cn.obdelia.util.PopupMessageHelper;

class ShowErrorRunnable implements Runnable {

    ShowErrorRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void run() {
        activity.cacheProgressLayout.setVisibility(View.INVISIBLE);
        activity.cachePercentText.setVisibility(View.INVISIBLE);
        PopupMessageHelper.showMessageToast(activity, "出错了,亲!试试点击在电视上观看~");
    }
}
