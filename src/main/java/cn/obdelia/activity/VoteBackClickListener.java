/*
 * Back button for the vote screen. It finishes the activity and then picks the exit transition:
 * slide animations when listType is 1, the program-info back animations otherwise.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;

class VoteBackClickListener implements View.OnClickListener {
  final VoteActivity activity;

  VoteBackClickListener(VoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
    if (activity.listType == 1) {
      activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    } else {
      activity.overridePendingTransition(R.anim.proginfo_back_in, R.anim.proginfo_back_out);
    }
  }
}
