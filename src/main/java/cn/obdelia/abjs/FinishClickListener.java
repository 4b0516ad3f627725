/*
 * Click listener that closes the owning activity through finish() whenever the attached view is
 * tapped.
 */
package cn.obdelia.abjs;

import android.view.View;

    class FinishClickListener implements View.OnClickListener {
        final ProgramInfoOldActivity activity;

        FinishClickListener(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
