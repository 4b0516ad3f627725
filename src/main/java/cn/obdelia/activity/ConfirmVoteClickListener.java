/*
 * Confirm button of the repeat-vote dialog. It sets hasMore before dismissing, because the dismiss
 * listener submits the paid vote only when the flag is set.
 */
package cn.obdelia.activity;

import android.view.View;

class ConfirmVoteClickListener implements View.OnClickListener {
  final VoteItemClickListener outer;

  ConfirmVoteClickListener(VoteItemClickListener outer) {
    this.outer = outer;
  }

  @Override
  public void onClick(View v) {
    outer.holder.outer.hasMore = true;
    outer.holder.outer.hostLayout.dismiss();
  }
}
