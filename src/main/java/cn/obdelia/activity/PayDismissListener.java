/*
 * Dismiss listener of the repeat-vote dialog. It submits the paid vote only when the confirm
 * button set hasMore and the stored coin balance covers the row's cost. Afterwards it clears
 * hasMore, so the next dismissal starts unconfirmed.
 */
package cn.obdelia.activity;

import android.content.DialogInterface;

import cn.obdelia.App;
import cn.obdelia.util.PopupMessageHelper;

class PayDismissListener implements DialogInterface.OnDismissListener {
  final VoteItemClickListener outer;

  PayDismissListener(VoteItemClickListener outer) {
    this.outer = outer;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (outer.holder.outer.hasMore) {
      // The balance is read as text with a default of "0" and parsed as a long. For example, a
      // balance of 50 against a cost of 20 submits the vote, while a balance of 10 shows the
      // low-balance toast.
      if (Long.parseLong(App.getPreferences().getRtvCoin("0")) >= outer.holder.voteList.get(outer.position)
              .getVotePayCoin()) {// 当余额足够时，可以投票
        outer.holder
                .submitVote(outer.optionIndex,
                        outer.position,
                        outer.options,
                        outer.holder.voteList.get(outer.position).getSubId(),
                        outer.options.get(outer.optionIndex).getOptionId(),
                        outer.voteList, outer.resultList, outer.countList,
                        outer.nameList, outer.viewHolder.commentText,
                        outer.viewHolder.topLayout, outer.viewHolder.itemRoot,
                        outer.viewHolder.bottomLayout,
                        outer.holder.voteList.get(outer.position).getCommentNum());
      } else {
        PopupMessageHelper.showMessageToast(outer.holder.outer, "阅币余额不足");
      }
    }
    outer.holder.outer.hasMore = false;
  }
}
