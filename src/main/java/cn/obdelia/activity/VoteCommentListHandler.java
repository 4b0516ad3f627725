/*
 * Handles one comment-list request for the vote comment screen. The refresh and loadMore flags are
 * fixed at construction and decide whether a loading popup shows, and whether the new page is
 * appended to the adapter's comments or replaces them. On success it updates the comment count in
 * the title and in the activity result, and sets uploadView's load-more state. An empty page opens
 * the keyboard on the input field.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.common.net.VodCommentListResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VoteCommentListHandler extends AsyncHttpResponseHandler
{
    private final VoteCommentActivity activity;
    private final boolean isRefresh;
    private final boolean isLoadMore;

    VoteCommentListHandler(VoteCommentActivity voteCommentActivity,
            boolean refresh, boolean loadMore)
    {
        super();
        this.activity = voteCommentActivity;
        isRefresh = refresh;
        isLoadMore = loadMore;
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
        activity.hideLoading();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Only a refresh that is not a load-more shows the loading popup; onFinish hides it
        // whatever the flags are.
        if ((isRefresh && !isLoadMore))
        {
            activity.showLoadingResId(R.string.loading);
        }
    }

    @Override
    public void onSuccess(String content)
    {
        super.onSuccess(content);

        VodCommentListResponse response = null;
        try
        {
            response = JSON.parseObject(content,
                    VodCommentListResponse.class);
            // When the parse result is null, this call throws, so the catch shows the format toast
            // and response stays null.
            response.getMessage();
        }
        catch (Exception e)
        {
            PopupMessageHelper.showMessageToastRes(activity,
                    R.string.data_format_error);
            e.printStackTrace();
        }
        if (null != response && response.isSuccess())
        {
            activity.commentTime = response.getCommentSize();
            activity.titleView.setText("共有" + activity.commentTime + "条评论");
            // The count is also returned as the commentSize extra with RESULT_OK, so the caller
            // can read it when this screen closes.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("commentSize",
                    activity.commentTime));
            activity.comments = response.getCommentlist();

            // Flag cases: (false, false) appends this page after the comments already shown;
            // (true, false), (false, true) and (true, true) all replace the list and jump to the
            // first row.
            if (!isRefresh && !isLoadMore)
            {
                activity.commentAdapter.appendComments(activity.comments);
                activity.commentAdapter.notifyDataSetChanged();
            }
            else
            {
                activity.commentAdapter.replaceComments(activity.comments);
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentList.setSelection(0);
            }

            // Without more pages, load-more is switched off; otherwise it is switched on again and
            // the pull mode is set, because an earlier page may have switched it off.
            if (!response.hasMore())
            {
                activity.uploadView.setCanLoadMore(false);
            }
            else
            {
                activity.uploadView.setCanLoadMore(true);
                activity.uploadView.setPullMode(true, 2);
            }
            // comments holds only this reply's page, so an empty appended page also clears the
            // input, focuses it and opens the keyboard.
            if (0 == activity.comments.size())
            {
                activity.inputEdit.setText("");
                activity.inputEdit.setHint("写评论...");
                activity.inputEdit.requestFocus();
                activity.showKeyboard(activity.inputEdit);
            }
        }
        else if (null != response)
        {
            // When the server refuses, the toast shows its message.
            PopupMessageHelper.showMessageToast(activity,
                    response.getMessage());
        }
    }
}
