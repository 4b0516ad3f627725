/*
 * Handles the server reply to the adapter's delete request. A network failure shows a
 * server-failure toast. On success the body is parsed as BaseResponse, and a parse exception shows
 * a data-format toast. A successful result sends the comment-update broadcast and also reloads
 * ProgramCommentActivity or NewProgramCommentActivity directly when one of them is the context. A
 * null result, or one that isn't successful, ends with no message.
 */
package cn.obdelia.adapter;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.activity.NewProgramCommentActivity;
import cn.obdelia.activity.ProgramCommentActivity;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeleteResponseHandler extends AsyncHttpResponseHandler {
    final CommentListAdapter outer;

    DeleteResponseHandler(CommentListAdapter commentListAdapter) {
        super();
        outer = commentListAdapter;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        PopupMessageHelper.showMessageToastRes(outer.context, R.string.loading_server_failure);
    }

    // 刷新界面
    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        BaseResponse baseRes = null;
        try {
            // fastjson throws on malformed text. Catching the exception here returns early, so a
            // bad body never reaches the success check.
            baseRes = JSON.parseObject(response, BaseResponse.class);
        } catch (Exception e) {
            PopupMessageHelper.showMessageToastRes(outer.context, R.string.data_format_error);
            return;
        }
        if (baseRes != null && baseRes.isSuccess()) {
            // 刷新评论界面 用广播
            Intent intent = new Intent("cn.obdelia.update.comment");
            // Uses the same action string that PraiseResponseHandler sends after a like.
            outer.context.sendBroadcast(intent);
            // The comment screens also reload directly, in addition to the broadcast.
            if (outer.context instanceof ProgramCommentActivity) {
                ((ProgramCommentActivity) outer.context).loadComments(false, true);
            } else if (outer.context instanceof NewProgramCommentActivity) {
                ((NewProgramCommentActivity) outer.context).loadComments(true, false, 0);
            }
        }
    }
}
