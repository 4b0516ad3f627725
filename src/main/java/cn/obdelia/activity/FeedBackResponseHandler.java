/*
 * Handles the reply to submitting feedback from PersonalFeedBack. A loading indicator is shown
 * from onStart to onFinish. A network failure or an unparseable reply shows a toast. On success
 * the user is thanked, any server message is shown as well, and the screen closes. When the server
 * reports failure, its message is shown and the screen stays open so the feedback can be sent
 * again.
 */
package cn.obdelia.activity;

import android.text.TextUtils;

import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FeedBackResponseHandler extends AsyncHttpResponseHandler
{
    
    final PersonalFeedBack    activity;
    
    FeedBackResponseHandler( PersonalFeedBack activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure( Throwable error, String content )
    {
        super.onFailure( error, content );
        PopupMessageHelper.showMessageToastRes( activity, R.string.loading_server_failure );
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
        activity.showLoadingResId( R.string.loading );
    }
    
    @Override
    public void onSuccess( String content )
    {
        super.onSuccess( content );
        BaseResponse response;
        try
        {
            response = JSON.parseObject( content, BaseResponse.class );
            // Calling getMessage turns a null parse result into an exception, so it is reported as
            // a format error.
            response.getMessage();
        }
        catch ( Exception e )
        {
            PopupMessageHelper.showMessageToastRes( activity, R.string.data_format_error );
            return;
        }
        if ( response.isSuccess() )
        {
            PopupMessageHelper.showMessageToast( activity,
                    activity.getString( R.string.thanks_feedback ) );
            // TextUtils.isEmpty covers both null and "", so a second toast appears only when the
            // server sent a real message.
            if ( !TextUtils.isEmpty( response.getMessage() ) )
            {
                PopupMessageHelper.showMessageToast( activity, response.getMessage() );
            }
            activity.finish();
        }
        else
        {
            PopupMessageHelper.showMessageToast( activity, response.getMessage() );
        }
    }
    
}
