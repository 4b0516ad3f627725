/*
 * Handles the reply to submitting birthday and gender from PersonalUserDetail. On success the
 * value is stored as the birthday and the type as the gender in AppPreferences. A network failure
 * shows a toast and puts birthText and the gender radios back to the stored values. An unparseable
 * reply shows a format error, and a failure reported by the server shows its message.
 */
package cn.obdelia.activity;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.DateUtil;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SubmitInfoCallback extends AsyncHttpResponseHandler
{
    
    final PersonalUserDetail activity;
    
    /**
     * Birthday text stored only after the server confirms it.
     */
    final String             value;
    
    /**
     * Gender code stored on success; a stored 1 selects the boy radio.
     */
    final int                type;

    SubmitInfoCallback( final PersonalUserDetail activity, final String value, final int type )
    {
        this.activity = activity;
        this.value = value;
        this.type = type;
    }
    
    @Override
    public void onFailure( Throwable error, String content )
    {
        super.onFailure( error, content );
        PopupMessageHelper.showMessageToastRes( activity, R.string.loading_server_failure );
        // Shows the stored birthday converted by toChineseDate; when none is stored, the
        // click-to-set text is used as the fallback.
        activity.birthText.setText( DateUtil.toChineseDate( activity.userPrefs.getBirthday( activity.getText(
                R.string.click_toset ).toString() ) ) );
        
        // The default is 2 when no gender is stored, so any value other than 1 checks the girl
        // radio.
        if ( 1 == activity.userPrefs.getGender( 2 ) )
        {
            activity.boyRadio.setChecked( true );
        }
        else
        {
            activity.girlRadio.setChecked( true );
        }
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
    public void onSuccess( String content )
    {
        super.onSuccess( content );
        BaseResponse response;
        try
        {
            response = JSON.parseObject( content, BaseResponse.class );
            // Calling getMessage turns a null parse result into an exception, reported as a format
            // error.
            response.getMessage();
        }
        catch ( Exception e )
        {
            PopupMessageHelper.showMessageToastRes( activity, R.string.data_format_error );
            return;
        }
        if ( response.isSuccess() )
        {
            final AppPreferences prefs = AppPreferences.getInstance( activity );
            prefs.setBirthday( value );
            prefs.setGender( type );
        }
        else
        {
            PopupMessageHelper.showMessageToast( activity, response.getMessage() );
        }
    }
}
