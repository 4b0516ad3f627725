/*
 * Click handler for one option of a vote row. A logged-out user is sent to login, and a row not
 * yet voted on submits the vote at once. A row already voted on with a coin cost opens the
 * activity's shared confirm dialog. Its buttons set hasMore, and its dismiss listener then submits
 * the paid vote. A row already voted on that is free does nothing.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.datamodel.VoteInfo;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.RiseNumberTextView;

import java.util.List;

class VoteItemClickListener implements View.OnClickListener {
  final VoteActivity.VoteAdapter holder;
  /**
   * position indexes the adapter's vote list and optionIndex indexes options; the view lists and
   * holder pass unchanged to submitVote.
   */
  final int position;
  final int optionIndex;
  final List<VoteInfo> options;
  final List<TextView> voteList;
  final List<TextView> resultList;
  final List<ImageView> countList;
  final List<RiseNumberTextView> nameList;
  final VoteActivity.VoteItemHolder viewHolder;

  VoteItemClickListener(VoteActivity.VoteAdapter holder, int position, int optionIndex,
                        List<VoteInfo> options, List<TextView> voteList,
                        List<TextView> resultList, List<ImageView> countList,
                        List<RiseNumberTextView> nameList, VoteActivity.VoteItemHolder viewHolder) {
    this.holder = holder;
    this.position = position;
    this.optionIndex = optionIndex;
    this.options = options;
    this.voteList = voteList;
    this.resultList = resultList;
    this.countList = countList;
    this.nameList = nameList;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onClick(View v) {

    if (holder.outer.isLoggedIn()) {// 已经登入
      // A user vote option id of 0 marks the row as not yet voted on by this user.
      if (holder.voteList.get(this.position).getUserVoteOptid() == 0) {// 未投
        holder.submitVote(optionIndex, position, options,
                holder.voteList.get(position).getSubId(),
                options.get(optionIndex).getOptionId(), voteList,
                resultList, countList, nameList, viewHolder.commentText,
                viewHolder.topLayout, viewHolder.itemRoot,
                viewHolder.bottomLayout,
                holder.voteList.get(position).getCommentNum());
      } else {// 已投
        if (holder.voteList.get(position).getVotePayCoin() != 0) {// 付费
          // The dialog is created once and kept on the activity. Its buttons capture the listener
          // that created it and reach the activity only through that listener.
          if (holder.outer.hostLayout == null) {// 如果dialog为空,则初始化一个
            holder.outer.hostLayout = new ConfirmDialog2(holder.outer, "再次投票需要用掉");
            holder.outer.hostLayout.setConfirmButton("确定",
                    new ConfirmVoteClickListener(this));
            holder.outer.hostLayout.setCancelButton("取消",
                    new CancelVoteClickListener(this));
          }
          // The dismiss listener and cost are replaced on every open, so the paid vote targets the
          // most recently clicked row; a click while the dialog is showing is ignored.
          if (!holder.outer.hostLayout.isShowing()) {
            holder.outer.hostLayout.setOnDismissListener(new PayDismissListener(this));
            holder.outer.hostLayout.setCost(holder.voteList.get(position).getVotePayCoin());
            holder.outer.hostLayout.show();
          }
        }
      }
    } else {// 未登入
      holder.outer.startLoginWithClass(false, null);
    }
  }
}
