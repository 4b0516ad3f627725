/*
 * Toggles the quoted reply between three lines and up to 100 lines. The state is kept in the
 * comment's is_yinyong_more_flag, and the button text switches between the expand and collapse
 * labels.
 */
package cn.obdelia.adapter;

import android.view.View;

class ReplyExpandClickListener implements View.OnClickListener {
    final ReplyLineCountRunnable owner;

    ReplyExpandClickListener(ReplyLineCountRunnable replyLineCountRunnable) {
        owner = replyLineCountRunnable;
    }

    @Override
    public void onClick(View v) {
        if (owner.comment.is_yinyong_more_flag()) {
            owner.comment.setIs_yinyong_more_flag(false);
            owner.holder.replyContent.setMaxLines(3);
            owner.holder.replyMoreButton.setText("更多>>");
        } else {
            owner.comment.setIs_yinyong_more_flag(true);
            owner.holder.replyContent.setMaxLines(100);
            owner.holder.replyMoreButton.setText("<<收起");
        }
    }
}
