/*
 * Handles the pre-order check reply for ProductDetailActivity. A successful reply with programme
 * info stores stock and pre-order counts and their sum, schedules message 1 on slideHandler after
 * 800 ms, and moves on to goConfirmOrder when the sum is positive. An unsuccessful reply shows a
 * LotteryResultDialog2 with the server message. A reply without programme info changes nothing,
 * parse errors are only printed, and a network failure shows a format-error toast.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.PreOrderResponse;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.LotteryResultDialog2;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

class PreOrderResponseHandler extends AsyncHttpResponseHandler
{
    
    final ProductDetailActivity activity;
    
    PreOrderResponseHandler( final ProductDetailActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure( Throwable error, String content )
    {
        super.onFailure( error, content );
        PopupMessageHelper.showMessageToastRes( activity, R.string.data_format_error );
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
        try
        {
            final PreOrderResponse resp = JSON.parseObject( content, PreOrderResponse.class );
            if ( resp != null && resp.getProgInfo() != null )
            {
                if ( resp.isSuccess() )
                {
                    activity.stockCount = resp.getProgInfo().getStockNum();
                    activity.preOrderCount = resp.getProgInfo().getPreNum();
                    // For example, stock 3 and pre-order 2 give 5, which leads to goConfirmOrder;
                    // 0 and 0 give 0 and the order screen is not opened.
                    activity.availableCount = activity.stockCount + activity.preOrderCount;
                    activity.slideHandler.sendEmptyMessageDelayed( 1, 800 );
                    if ( activity.availableCount > 0 )
                    {
                        activity.goConfirmOrder();
                    }
                }
                else
                {
                    // The dialog is created once and reused; when the new message is empty it
                    // keeps the text set by an earlier reply.
                    if ( activity.loadingDialog == null )
                    {
                        activity.loadingDialog = new LotteryResultDialog2( activity );
                    }
                    if ( !StringUtil.isNullOrEmpty( resp.getMessage() ) )
                    {
                        activity.loadingDialog.setTipText( resp.getMessage() );
                    }
                    activity.loadingDialog.show();
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
    
}
