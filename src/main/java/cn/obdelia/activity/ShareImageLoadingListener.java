/*
 * Turns a loaded image into a share thumbnail. On completion the bitmap is scaled to 120 by 120,
 * written to a file, and the file's absolute path is stored in activity.shareImagePath. The start,
 * failure and cancel callbacks do nothing, so shareImagePath keeps whatever value it had before.
 */
package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import cn.obdelia.util.BitmapUtil;
import totem.util.FileUtil;
import totem.util.LogUtil;

class ShareImageLoadingListener implements ImageLoadingListener {

    final CommonVodDetailActivity activity;

    ShareImageLoadingListener(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {

        // 缩放图片并保存为分享用的文件
        try {

            Bitmap screenShot = BitmapUtil.scaleBitmap(bitmap, 120, 120);
            File newfile = FileUtil.createBitmapFile(screenShot);
            activity.shareImagePath = newfile.getAbsolutePath();
            LogUtil.d("onLoadingComplete--shareImagePath:" + activity.shareImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

}
