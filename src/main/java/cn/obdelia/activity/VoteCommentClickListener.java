/*
 * Opens the comment screen for one vote row, passing the row's subject id and starting it for a
 * result with request code 100.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;

class VoteCommentClickListener implements View.OnClickListener {
  final VoteActivity.VoteAdapter holder;
  final int position;
  final VoteActivity.VoteItemHolder itemHolder;

  VoteCommentClickListener(VoteActivity.VoteAdapter holder, int position, VoteActivity.VoteItemHolder itemHolder) {
    this.holder = holder;
    this.position = position;
    this.itemHolder = itemHolder;
  }

  @Override
  public void onClick(View v) {
    // The row position and its comment text view are stored on the activity before starting, so
    // the activity holds which row the comment screen was opened from.
    holder.outer.pageId = position;
    holder.outer.commentTextView = itemHolder.commentText;
    Intent intent = new Intent(holder.outer, VoteCommentActivity.class);
    intent.putExtra("subjectId", holder.voteList.get(position).getSubId());
    holder.outer.startActivityForResult(intent, 100);
    holder.outer.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }
}
