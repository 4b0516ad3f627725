/*
 * Toggles a comment's text between three lines and up to 100 lines. The state is recorded on the
 * comment's more flag, and the button label is flipped to match.
 */
package cn.obdelia.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final CommentLineCountRunnable owner;

    ExpandClickListener(CommentLineCountRunnable commentLineCountRunnable) {
        owner = commentLineCountRunnable;
    }

    @Override
    public void onClick(View v) {

        if (owner.comment.isMore_flag()) {
            owner.comment.setMore_flag(false);
            owner.holder.commentContent.setMaxLines(3);
            owner.holder.moreButton.setText("更多>>");
            // Asks for a new layout pass so the row is measured again at its new height.
            owner.holder.commentContent.requestLayout();
        } else {
            owner.comment.setMore_flag(true);
            owner.holder.commentContent.setMaxLines(100);
            owner.holder.moreButton.setText("<<收起");
            owner.holder.commentContent.requestLayout();
        }
    }
}
