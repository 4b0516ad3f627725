/*
 * Handles the reply to a phone-number change request made from PersonalChangeTel. A loading
 * indicator shows from onStart to onFinish. A network failure or an unparseable reply shows a
 * toast. On success it opens VerifyTelActivity with the start id, the new number and jsonData, and
 * registers the activity in BaseActivity.resumedActivities. Otherwise it shows a dialog saying the
 * number is already in use, with one confirm button that dismisses it.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.TelMsgResponse;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ConfirmDialog2;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class ChangeTelResponseHandler extends AsyncHttpResponseHandler
{
    final PersonalChangeTel activity;
    
    /**
     * The number the user entered, passed to VerifyTelActivity as "phNum".
     */
    final String            phoneNumber;
    
    ChangeTelResponseHandler( PersonalChangeTel activity, final String phoneNumber )
    {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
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
        TelMsgResponse response;
        try
        {
            response = JSON.parseObject( content, TelMsgResponse.class );
            // Calling getMessage makes a null parse result throw inside the try, so a null reply
            // is reported as a format error instead of failing at isSuccess.
            response.getMessage();
        }
        catch ( Exception e )
        {
            PopupMessageHelper.showMessageToastRes( activity, R.string.data_format_error );
            return;
        }
        if ( response.isSuccess() )
        {
            LogUtil.d( "PersonalChangeTel" + content );
            final Intent intent = new Intent( activity, VerifyTelActivity.class );
            intent.putExtra( "startID", activity.startId );
            intent.putExtra( "phNum", phoneNumber );
            intent.putExtra( "jsonData", activity.jsonData );
            activity.startActivity( intent );
            // The contains check keeps the activity from being added twice when the request
            // succeeds more than once.
            if ( !BaseActivity.resumedActivities.contains( activity ) )
            {
                BaseActivity.resumedActivities.add( activity );
            }
            // Called right after startActivity, so the slide animation applies to this transition.
            activity.overridePendingTransition( R.anim.slide_right_in, R.anim.slide_left_out );
        }else{
        	
        	final ConfirmDialog2 dialog2 = new ConfirmDialog2( activity, activity.getString( R.string.tel_used ) );
        	dialog2.hideButtons();
        	dialog2.setConfirmButton( "确定" , new ChangeTelDialogDismissListener(this,dialog2));
        	dialog2.show();
        }
    }
    
}
