package cn.obdelia.adapter;

import android.view.View;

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
        // VoteCommentActivity deletes by id itself; every other host goes through the adapter's
        // request.
        if (owner.outer.context instanceof VoteCommentActivity) {
            ((VoteCommentActivity) owner.outer.context).deleteComment(owner.comment.getId());
        } else {
            owner.outer.deleteComment(owner.comment);
        }
        // Closed at once; the result arrives later.
        dialog.dismiss();
    }
}
