/*
 * Closes the program-info screen on click; overridePendingTransition comes right after finish so
 * the slide-left-in, slide-right-out animation applies to this exit.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;

class CommentClickListener implements View.OnClickListener {

    final ProgramInfoOldActivity activity;

    CommentClickListener(ProgramInfoOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

}
