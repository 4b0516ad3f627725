/*
 * Handles the reply to a share request sent from the web view screen. It parses a
 * GhsBuyShareMsgResponse and then either opens a GhsBuyShareWindow over the activity's web view or
 * shows a toast instead. A network failure, a refusal from the server and a reply that cannot be
 * used each end in their own toast.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.GhsBuyShareMsgResponse;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.GhsBuyShareWindow;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

class GhsBuyShareHandler extends AsyncHttpResponseHandler
{
    private final WebViewActivity activity;

    GhsBuyShareHandler(WebViewActivity webViewActivity)
    {
        super();
        activity = webViewActivity;
    }

    @Override
    public void onFailure(Throwable error, String content)
    {
        // A network failure only shows the server-failure toast; this override does not call the
        // base handler.
        PopupMessageHelper.showShortToast(activity,
                activity.getString(R.string.loading_server_failure));
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        // Clears loggedIn whatever the outcome. WebViewShareClickListener sets it to true again.
        activity.loggedIn = false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onSuccess(int status, String content)
    {
        super.onSuccess(status, content);
        try
        {
            GhsBuyShareMsgResponse msgResponse = JSON.parseObject(content,
                    GhsBuyShareMsgResponse.class);
            // A null response or a missing shareRes throws here. The exception is caught, printed
            // and shown as the data-format toast.
            if (msgResponse.isSuccess())
            {
                // The share window opens only when the reply carries a non-empty auction prize;
                // otherwise the user sees a fixed prompt and no window opens.
                if (!StringUtil.isNullOrEmpty(msgResponse.getShareRes()
                        .getAuctionPrize()))
                {
                    new GhsBuyShareWindow(activity,
                            activity.webView, null, msgResponse).show();
                }
                else
                {
                    PopupMessageHelper.showMessageToast(activity, "出价后,你才能分享哦");
                }
            }
            else
            {
                // When the server refuses, the toast shows the server's own message.
                PopupMessageHelper.showMessageToast(activity,
                        msgResponse.getMessage());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            PopupMessageHelper.showShortToastRes(activity, R.string.data_format_error);
        }
    }
}
