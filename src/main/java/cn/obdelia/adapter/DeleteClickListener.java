/*
 * Handles a tap on a row's delete button by opening a confirmation dialog. Its confirm and cancel
 * buttons each get a listener that holds this object, which they use to reach the adapter and the
 * comment.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.datamodel.Comment;
import cn.obdelia.util.DeviceUtil;
import cn.obdelia.widget.ConfirmDialog2;

class DeleteClickListener implements View.OnClickListener {
    final CommentListAdapter outer;
    final Comment comment;

    DeleteClickListener(CommentListAdapter commentListAdapter, Comment comment) {
        super();
        outer = commentListAdapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // A tap that DeviceUtil reports as a double click is ignored, so a quick second tap does
        // not open a second dialog.
        if (!DeviceUtil.isDoubleClick()) {
            ConfirmDialog2 dialog1 = new ConfirmDialog2(outer.context, "确定删除这条评论?");
            dialog1.setConfirmButton("确定", new DeleteConfirmListener(this, dialog1));
            dialog1.setCancelButton("取消", new DeleteCancelListener(this, dialog1));
            dialog1.show();

        }
    }
}
