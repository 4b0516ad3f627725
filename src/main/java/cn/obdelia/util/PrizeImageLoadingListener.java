/*
 * Receives the prize bitmap loaded by Universal Image Loader and places it, scaled to a 45 dp
 * square, as the left compound drawable of the prize text view.
 */
package cn.obdelia.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import totem.util.DensityUtil;

class PrizeImageLoadingListener extends SimpleImageLoadingListener {
    final CheckInDialogHelper helper;
    final TextView prizeView;

    PrizeImageLoadingListener(CheckInDialogHelper helper, TextView prizeView) {
        this.helper = helper;
        this.prizeView = prizeView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(helper.context.getResources(), loadedImage);
        // setCompoundDrawables draws nothing without bounds, so they are set explicitly here,
        // converted from dp to pixels.
        bitmapDrawable.setBounds(0, 0, DensityUtil.dip2px(45.0F), DensityUtil.dip2px(45.0F));
        prizeView.setCompoundDrawables(bitmapDrawable,
                null, null, null);
    }
}
