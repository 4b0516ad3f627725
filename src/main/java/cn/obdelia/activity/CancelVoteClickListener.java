/*
 * Cancel button of the repeat-vote dialog. It clears hasMore before dismissing, because dismissal
 * runs the listener that reads that flag.
 */
package cn.obdelia.activity;

import android.view.View;

class CancelVoteClickListener implements View.OnClickListener {
  final VoteItemClickListener outer;

  CancelVoteClickListener(VoteItemClickListener outer) {
    this.outer = outer;
  }

  @Override
  public void onClick(View v) {
    outer.holder.outer.hasMore = false;
    outer.holder.outer.hostLayout.dismiss();
  }
}
