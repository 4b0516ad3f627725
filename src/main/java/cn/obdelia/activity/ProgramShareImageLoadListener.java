/*
 * Listens to an image load for the share screen. Once the bitmap arrives, it writes the bitmap to
 * a file and stores that file's absolute path in activity.imagePath for sharing. Cancel, failure
 * and start do nothing, so imagePath keeps its earlier value in those cases.
 */
package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import totem.util.FileUtil;

/**
 * 图片加载完成后的回调，提前准备图片
 */
class ProgramShareImageLoadListener implements ImageLoadingListener {

    final ProgramShareActivity activity;
    ProgramShareImageLoadListener(ProgramShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            File file = FileUtil.createBitmapFile(loadedImage);
            activity.imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

}
