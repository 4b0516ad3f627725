/*
 * Loads product details into ProductDetailActivity. onStart shows loading and stamps awardId with
 * the current time; onFinish hides loading; a network failure shows the fail view. A reply
 * carrying a product copies its images, video, name and link into the activity, shows the right
 * nav text when a link exists, binds the product, and starts the image slide after five seconds
 * when there is more than one image. A reply without a product, or a parse error, leaves the
 * screen unchanged apart from a printed stack trace.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.common.net.ProductDetailResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;
import totem.util.StringUtil;

class ProductDetailResponseHandler extends AsyncHttpResponseHandler
{
    
    final ProductDetailActivity activity;
    
    ProductDetailResponseHandler( ProductDetailActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure( Throwable error, String content )
    {
        super.onFailure( error, content );
        activity.showFailView();
    }
    
    @Override
    public void onFinish()
    {
        activity.hideLoading();
        super.onFinish();
    }
    
    @Override
    public void onStart()
    {
        activity.showLoading();
        activity.awardId = System.currentTimeMillis();
        super.onStart();
    }
    
    @Override
    public void onSuccess( String content )
    {
        super.onSuccess( content );
        try
        {
            final ProductDetailResponse productMsg = JSON.parseObject( content,
                    ProductDetailResponse.class );
            if ( productMsg != null && productMsg.getProduct() != null )
            {
                activity.product = productMsg.getProduct();
                LogUtil.d( "ProductDetailActivity", "name: " + activity.product.getName() );
                if ( activity.product != null )
                {
                    activity.hideFailView();
                    activity.imageUrls = activity.product.getImageUrls();
                    activity.videoUrl = activity.product.getVideoUrl();
                    if ( StringUtil.isNullOrEmpty( activity.videoUrl ) )
                    {
                    }
                    // shareUrl receives the product name, not a link.
                    activity.shareUrl = activity.product.getName();
                    activity.linkUrl = activity.product.getProductUrl();
                    if ( !StringUtil.isNullOrEmpty( activity.linkUrl ) )
                    {
                        activity.navRightText.setVisibility( View.VISIBLE );
                    }
                    activity.bindProduct();
                    // A null image array throws here after bindProduct has run; the exception is
                    // caught and printed.
                    if ( activity.imageUrls.length > 1 )
                    {
                        // Pending callbacks are removed first, so repeated loads keep only one
                        // slide runnable queued.
                        activity.slideHandler.removeCallbacks( activity.slideRunnable );
                        activity.slideHandler.postDelayed( activity.slideRunnable, 5000 );
                    }
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
}
