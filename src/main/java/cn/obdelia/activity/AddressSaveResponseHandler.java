/*
 * Handles the server reply to saving an address from AddrAddActivity. onStart shows loading text
 * and onFinish hides it. A network failure or an unparseable reply shows a failure toast and
 * leaves the form open. A parsed reply that reports success copies the form fields into the
 * activity's address object, returns it as the "address" extra with RESULT_OK, and finishes the
 * activity.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;

import cn.obdelia.common.net.AddressManagerResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AddressSaveResponseHandler extends AsyncHttpResponseHandler
{
    
    /**
     * Supplies the fields read and written on success: fromMode, address, addressParts and the
     * name, detail and phone edit texts.
     */
    final AddrAddActivity activity;

    AddressSaveResponseHandler( AddrAddActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure( Throwable error, String content )
    {
        super.onFailure( error, content );
        PopupMessageHelper.showMessageToast( activity, "操作失败" );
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
        activity.showLoadingText( "正在操作..." );
    }
    
    @Override
    public void onSuccess( int statusCode, String content )
    {
        super.onSuccess( statusCode, content );
        AddressManagerResponse response = null;
        // A parse failure leaves response null, and the user is told that the operation failed.
        try
        {
            response = JSON.parseObject( content, AddressManagerResponse.class );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            PopupMessageHelper.showMessageToast( activity, "操作失败" );
        }
        // A reply that parses but does not report success leaves the form as it is and shows no
        // toast; onFinish still hides the loading text.
        if ( response != null )
        {
            if ( response.isSuccess() )
            {
                // Only the "alter" mode shows the modified popup; other modes finish without it.
                if ( "alter".equals( activity.fromMode ) )
                {
                    PopupMessageHelper.showPopupToast( activity, "修改成功" );
                }
                final Intent data = new Intent();
                activity.address.setReceiver( activity.nameEdit.getText().toString() );
                // The server's id and the region are copied only when addressParts is set;
                // otherwise the address keeps the id and region it already had. addressParts needs
                // at least three entries, in province, city, district order.
                if ( activity.addressParts != null )
                {
                    activity.address.setId( response.getAddressID().getAddressId() );
                    activity.address.setProvince( activity.addressParts[0] );
                    activity.address.setCity( activity.addressParts[1] );
                    activity.address.setDistrict( activity.addressParts[2] );
                }
                activity.address.setAddress( activity.detailEdit.getText().toString() );
                activity.address.setPhNum( activity.phoneEdit.getText().toString() );
                // The caller reads the updated address back from the result Intent under the key
                // "address".
                data.putExtra( "address", activity.address );
                activity.setResult( Activity.RESULT_OK, data );
                activity.finish();
            }
        }
    }
    
}
