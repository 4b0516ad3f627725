/*
 * Carries out a deletion once the user confirms, choosing the path by the type of the adapter's
 * context, then closes the dialog.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.activity.NewVoteCommentActivity;
import cn.obdelia.activity.VoteCommentActivity;
import cn.obdelia.widget.ConfirmDialog2;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener owner;
    final ConfirmDialog2 dialog;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, ConfirmDialog2 confirmDialog2) {
        owner = deleteClickListener;
        dialog = confirmDialog2;
    }

    @Override
    public void onClick(View v) {
        // The vote screens delete through their own vote/delete_comment; every other host goes
        // through the adapter's request.
        if (owner.outer.context instanceof VoteCommentActivity) {
            ((VoteCommentActivity) owner.outer.context).deleteComment(owner.comment.getId());
        } else if (owner.outer.context instanceof NewVoteCommentActivity) {
            ((NewVoteCommentActivity) owner.outer.context).deleteComment(owner.comment);
        } else {
            // This fallback goes through CommentListAdapter.deleteComment, whose reply is handled
            // by DeleteResponseHandler.
            owner.outer.deleteComment(owner.comment);
        }
        // Reached on all three paths, after the chosen delete call returns.
        dialog.dismiss();
    }
}
