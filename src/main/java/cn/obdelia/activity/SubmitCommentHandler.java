/*
 * Handles one comment submission on the vote comment screen. The send button is disabled when the
 * request starts and enabled again on failure and on finish. A successful reply clears the input,
 * resets the paging state, reloads the comments and sets the activity result to OK.
 */
package cn.obdelia.activity;

import android.app.Activity;

import cn.obdelia.R;
import cn.obdelia.common.net.SubmitCommentResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SubmitCommentHandler extends AsyncHttpResponseHandler
{
    private final VoteCommentActivity activity;

    SubmitCommentHandler(VoteCommentActivity voteCommentActivity)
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
        activity.sendButton.setEnabled(true);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.sendButton.setEnabled(true);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        activity.sendButton.setEnabled(false);
    }

    @Override
    public void onSuccess(String content)
    {
        super.onSuccess(content);
        // Stays null when parsing fails; the format-error toast is then shown and neither branch
        // below runs.
        SubmitCommentResponse response = null;
        try
        {
            response = JSON.parseObject(content,
                    SubmitCommentResponse.class);
        }
        catch (Exception e)
        {
            PopupMessageHelper.showMessageToastRes(activity,
                    R.string.data_format_error);
            e.printStackTrace();
        }
        if (null != response && response.isSuccess())
        {
            activity.inputEdit.setText("");
            // Disabled because the input was just emptied.
            activity.sendButton.setEnabled(false);

            // lastCommentId is reset to 0 before the reload, the same order that
            // VoteCommentResetHandler uses before calling loadComments.
            activity.lastCommentId = 0L;
            activity.loadComments(false, true);
            // The caller receives RESULT_OK when this screen closes after a successful comment.
            activity.setResult(Activity.RESULT_OK);
            PopupMessageHelper.showLongToast(activity,
                    "评论成功");
        }
        else if (null != response)
        {
            // When the server refuses, the toast shows its message; a reply that could not be
            // parsed already got the format toast.
            PopupMessageHelper.showMessageToast(activity,
                    response.getMessage());
        }
    }
}
