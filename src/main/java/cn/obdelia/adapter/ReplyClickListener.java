/*
 * Starts the reply flow when a valid comment row is tapped. It passes the comment's id, the author
 * name and the screen y of the row's bottom edge to the host activity.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.activity.CommentInputActivity;
import cn.obdelia.datamodel.Comment;
import cn.obdelia.util.DeviceUtil;

class ReplyClickListener implements View.OnClickListener {
    final CommentListAdapter outer;
    final Comment comment;
    final CommentListAdapter.ViewHolder holder;

    ReplyClickListener(CommentListAdapter commentListAdapter, Comment comment, CommentListAdapter.ViewHolder viewHolder) {
        outer = commentListAdapter;
        this.comment = comment;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (!DeviceUtil.isDoubleClick()){
            // 点击评论 -回复他的评论
            int[] location = new int[2];
            // The tapped root's top on screen plus the row height gives its bottom edge: a top of
            // 400 and a height of 150 give 550. The cast below requires the adapter's context to
            // be a CommentInputActivity.
            v.getLocationOnScreen(location);
            int y = location[1];
            ((CommentInputActivity)outer.context).submitComment(comment.getId(), comment.getUserName(), y+ holder.itemRoot.getHeight());
        }
    }
}
