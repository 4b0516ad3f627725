/*
 * Runs after the comment text has been set and shows the row's "more" button only when the text
 * view's lines list holds more than three entries, giving that button an expand listener that
 * reads the holder and comment stored here.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.datamodel.Comment;

import totem.util.LogUtil;

class CommentLineCountRunnable implements Runnable {
    final CommentListAdapter outer;
    final CommentListAdapter.ViewHolder holder;
    final Comment comment;

    CommentLineCountRunnable(CommentListAdapter commentListAdapter, CommentListAdapter.ViewHolder viewHolder, Comment comment2) {
        outer = commentListAdapter;
        holder = viewHolder;
        comment = comment2;
    }

    @Override
    public void run() {

        LogUtil.d(outer.logTag, "getLineCount=" + holder.commentContent.getLineCount());
        // Four or more entries show the button. Three or fewer hide it, which also resets a
        // recycled row that showed the button for an earlier, longer comment.
        if (holder.commentContent.lines.size() > 3) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new ExpandClickListener(this));
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
    }
}
