/*
 * Image-loading callback for one buyer row: when the avatar load is cancelled or fails, or
 * completes without a view or bitmap, it sets the row's avatar to the default headshot decoded via
 * BitmapUtil from the adapter's context.
 */
package cn.obdelia.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.util.BitmapUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProductNameImageListener implements ImageLoadingListener {

    final ProductNameAdapter adapter;
    final ProductNameAdapter.ProductNameHolder holder;

    ProductNameImageListener(ProductNameAdapter adapter, ProductNameAdapter.ProductNameHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        holder.avatarView.setImageBitmap(BitmapUtil.readBitmap(adapter.context, R.drawable.personal_headshot_default));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A successful load is left to the image loader to display; this branch only covers a
        // completion that delivered nothing.
        if (view == null || loadedImage == null) {
            holder.avatarView.setImageBitmap(BitmapUtil.readBitmap(adapter.context, R.drawable.personal_headshot_default));
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.avatarView.setImageBitmap(BitmapUtil.readBitmap(adapter.context, R.drawable.personal_headshot_default));
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
