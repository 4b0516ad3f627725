/*
 * Raises a ClipDrawable's level by 500 per run, reposting itself on the same handler, until the
 * drawable is fully shown at 10000.
 */
package cn.obdelia.util;

import android.graphics.drawable.ClipDrawable;
import android.os.Handler;

class LevelAnimationRunnable implements Runnable {
    final CheckInDialogHelper helper;
    final ClipDrawable markDrawable;
    final Handler handler;
    int level = 0;

    LevelAnimationRunnable(CheckInDialogHelper helper, ClipDrawable markDrawable, Handler handler) {
        this.helper = helper;
        this.markDrawable = markDrawable;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The drawable's current level is checked before setting: run 21 sets 10000 and run 22
        // sees it and stops.
        if (markDrawable.getLevel() < 10000) {
            markDrawable.setLevel(level);
            level += 500;
            handler.post(this);
        } else {
            handler.removeCallbacks(this);
        }
    }
}
