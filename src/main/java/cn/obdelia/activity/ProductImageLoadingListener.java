/*
 * When the image loader finishes a product image, the activity's viewPager is resized to
 * AppConfig.IMAGE_WIDTH wide and to a height that keeps the image's aspect ratio. The bitmap is
 * then shown stretched with FIT_XY in the listener's imageView. Cancelled, failed and started
 * events do nothing.
 */
package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obdelia.AppConfig;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProductImageLoadingListener implements ImageLoadingListener
{
    
    final ProductDetailActivity activity;
    
    final ImageView             imageView;
    
    ProductImageLoadingListener( final ProductDetailActivity activity, final ImageView imageView )
    {
        this.activity = activity;
        this.imageView = imageView;
    }
    
    @Override
    public void onLoadingCancelled( String imageUri, View view )
    {
    }
    
    @Override
    public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage )
    {
        final int w = loadedImage.getWidth();
        final int h = loadedImage.getHeight();
        if ( h > 0 )
        {
            // The cast needs the viewPager to sit in a LinearLayout, or a ClassCastException is
            // thrown.
            final LinearLayout.LayoutParams rl = ( LinearLayout.LayoutParams ) activity.viewPager
                    .getLayoutParams();
            rl.width = AppConfig.IMAGE_WIDTH;
            // Height follows the aspect ratio: an 800 by 600 image with a width of 720 gives 600 /
            // 800 * 720 = 540.
            rl.height = ( int ) ( ( h / ( float ) w ) * AppConfig.IMAGE_WIDTH );
            activity.viewPager.setLayoutParams( rl );
        }
        imageView.setScaleType( ImageView.ScaleType.FIT_XY );
        imageView.setImageBitmap( loadedImage );
    }
    
    @Override
    public void onLoadingFailed( String arg0, View arg1, FailReason arg2 )
    {
    }
    
    @Override
    public void onLoadingStarted( String imageUri, View view )
    {
    }
    
}
