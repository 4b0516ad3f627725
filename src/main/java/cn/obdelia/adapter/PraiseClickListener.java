/*
 * Toggles the current user's like on a comment optimistically. The comment model, the checkbox and
 * the count label all change at once, then the like or unlike is sent, and PraiseResponseHandler
 * handles the reply. A logged-out user is sent to login instead, and the checkbox is forced back
 * to unchecked.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.common.net.PraiseRequest;
import cn.obdelia.datamodel.Comment;
import cn.obdelia.net.ApiRequests;

class PraiseClickListener implements View.OnClickListener {
    final CommentListAdapter outer;
    final Comment comment;
    final CommentListAdapter.ViewHolder holder;

    PraiseClickListener(CommentListAdapter commentListAdapter, Comment comment, CommentListAdapter.ViewHolder viewHolder) {
        outer = commentListAdapter;
        this.comment = comment;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (outer.host.isLoggedIn()) {
            int num = comment.getLike_num();
            PraiseRequest praiseRecord = new PraiseRequest();
            praiseRecord.setComment_id(comment.getId());
            // Adapter type 1 marks the request as type 1; every other adapter type sends 0.
            if (outer.type == 1) {
                praiseRecord.setType(1);
            } else {
                praiseRecord.setType(0);
            }
            if (comment.getLike_flag() == 1) {
                // 减少一个赞
                praiseRecord.setFlag(0);
                comment.setLike_flag(0);
                holder.praiseCheckBox.setChecked(false);
                // The count never goes below zero. Unliking with a stored count of 3 stores and
                // shows 2. With a count of 1 or 0 it stores 0 and blanks the label.
                num--;
                if (num <= 0) {
                    holder.praiseNum.setText("");
                    comment.setLike_num(0);

                } else {
                    comment.setLike_num(num);
                    holder.praiseNum.setText("" + num);
                }

            } else {
                // 增加一个赞
                praiseRecord.setFlag(1);
                // Liking adds one, so 4 becomes 5, and the label and the model are updated
                // together.
                num += 1;
                holder.praiseCheckBox.setChecked(true);
                comment.setLike_flag(1);
                holder.praiseNum.setText("" + num);
                comment.setLike_num(num);

            }

            // 提交赞/踩
            ApiRequests.send("prog/comment_like", praiseRecord, new PraiseResponseHandler(this));
        } else {
            // 未登录
            holder.praiseCheckBox.setChecked(false);
            // The click has already set the checkbox, so it is cleared again above before login
            // starts.
            outer.host.startLoginWithClass(false, null);
        }
    }
}
