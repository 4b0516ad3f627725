/*
 * Reports the outcome of a like request. A failure shows a "server busy" toast. A success sends
 * the same comment-update broadcast that deletion sends.
 */
package cn.obdelia.adapter;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.obdelia.util.PopupMessageHelper;

class PraiseResponseHandler extends AsyncHttpResponseHandler {
    final PraiseClickListener listener;

    PraiseResponseHandler(PraiseClickListener praiseClickListener) {
        super();
        listener = praiseClickListener;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        PopupMessageHelper.showMessageToast(listener.outer.context, "服务器忙");
    }

    @Override
    public void onSuccess(String content) {
        // The body is never parsed, so any HTTP success counts as success here.
        super.onSuccess(content);
        // 发送更新评论列表的广播
        Intent intent = new Intent("cn.obdelia.update.comment");
        listener.outer.context.sendBroadcast(intent);
    }
}
