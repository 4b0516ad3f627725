/*
 * Handles a request whose success makes the comment screen start again from the top: after a
 * successful BaseResponse it resets lastCommentId to 0 and calls loadComments(true, true).
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VoteCommentResetHandler extends AsyncHttpResponseHandler
{
    private final VoteCommentActivity activity;

    VoteCommentResetHandler(VoteCommentActivity voteCommentActivity)
    {
        super();
        activity = voteCommentActivity;
    }

    @Override
    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
        PopupMessageHelper.showMessageToastRes(activity,
                R.string.loading_server_failure);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onSuccess(String content)
    {
        super.onSuccess(content);
        BaseResponse response = null;
        try
        {
            response = JSON.parseObject(content, BaseResponse.class);
        }
        catch (Exception e)
        {
            // A parse failure shows the format toast and returns right away, so the success check
            // below never runs on a null response.
            PopupMessageHelper.showMessageToastRes(activity,
                    R.string.data_format_error);
            return;
        }
        // An unsuccessful reply is silent: there is no toast and no reload.
        if (null != response && response.isSuccess())
        {
            activity.lastCommentId = 0L;
            activity.loadComments(true, true);
        }
    }
}
