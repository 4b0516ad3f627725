/*
 * Hides both the buffering layout and the buffer-percentage text, then shows a toast that suggests
 * watching on the TV instead. As a Runnable, it can report a cache error from a posted task.
 */
package cn.obdelia.abjs;

import android.view.View;

import cn.obdelia.util.PopupMessageHelper;

    class CacheErrorRunnable implements Runnable {
        final ProgramInfoOldActivity activity;

        CacheErrorRunnable(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.cachePercentLayout.setVisibility(View.INVISIBLE);
            activity.cachePercentText.setVisibility(View.INVISIBLE);
            PopupMessageHelper.showMessageToast(
                    activity,
                    "出错了,亲!试试点击在电视上观看~");
        }
    }
