/*
 * A deferred check for the quoted reply, posted once the reply text is set. When the reply view's
 * lines list holds more than three entries, the reply more button is shown and given an expand
 * listener; otherwise it is hidden.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.datamodel.Comment;

class ReplyLineCountRunnable implements Runnable {
    final CommentListAdapter outer;
    final CommentListAdapter.ViewHolder holder;
    final Comment comment;

    ReplyLineCountRunnable(CommentListAdapter commentListAdapter, CommentListAdapter.ViewHolder viewHolder, Comment comment2) {
        outer = commentListAdapter;
        holder = viewHolder;
        comment = comment2;
    }

    @Override
    public void run() {
        if (holder.replyContent.lines.size() > 3) {
            holder.replyMoreButton.setVisibility(View.VISIBLE);
            holder.replyMoreButton.setOnClickListener(new ReplyExpandClickListener(this));
        } else {
            // Hiding the button on this path also resets a recycled row that showed it for an
            // earlier, longer reply.
            holder.replyMoreButton.setVisibility(View.GONE);
        }
    }
}
