/*
 * Each click posts a ProgramInfoDelayedCheckTask to run 150 ms later on a new Handler.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.view.View;

class ProgramInfoClickListener implements View.OnClickListener {
    final ProgramInfoActivity activity;

    ProgramInfoClickListener(ProgramInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        (new Handler()).postDelayed(new ProgramInfoDelayedCheckTask(this), 150L);
    }
}
