/*
 * Opens the voter name list for one vote row, passing the row's subject id under subId, with a
 * slide-in from the right.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;

class VoteNameClickListener implements View.OnClickListener {
  final VoteActivity.VoteAdapter holder;
  final int position;
  
  VoteNameClickListener(VoteActivity.VoteAdapter holder, int position) {
    this.holder = holder;
    this.position = position;
  }
  
  @Override
  public void onClick(View v) {
    Intent intent = new Intent(holder.outer, VoteNameListActivity.class);
    intent.putExtra("subId", holder.voteList.get(position).getSubId());
    holder.outer.startActivity(intent);
    holder.outer.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }
}
