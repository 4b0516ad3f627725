/*
 * Prepares a registration avatar from the activity's chosen photo and stores the results back on
 * the activity. It writes a blurred large image and a 140x140 thumbnail to fixed paths. The
 * activity's photoPath must be set before run. View updates go through the activity's uiHandler,
 * so the task is meant to run off the UI thread. After both files are written, it posts
 * AvatarPreviewUpdater, which shows the images and hides loading.
 */
package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.util.Log;

import cn.obdelia.AppConfig;
import cn.obdelia.util.BlurUtil;
import cn.obdelia.util.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class AvatarCompressTask implements Runnable {
    final RegisterThirdUserInfoActivity activity;

    AvatarCompressTask(RegisterThirdUserInfoActivity registerThirdUserInfoActivity) {
        activity = registerThirdUserInfoActivity;
    }

    @Override
    public void run() {
        try {
            // AppConfig.imageSize is the target for both width and height; a null result means the
            // photo could not be decoded, so loading is hidden and nothing is written.
            Bitmap sourceBitmap = ImageUtil.decodeBitmap(activity.photoPath, AppConfig.imageSize, AppConfig.imageSize);
            if (sourceBitmap == null) {
                Log.e("RegisterPerinfoActivity", "\u56FE\u7247\u538B\u7F29\u5B58\u50A8\u5931\u8D25");
                activity.hideLoading();
                return;
            }
            // The blurred copy is kept on the activity as iconBitmap, and the source is recycled
            // right after to free its pixels before the second decode.
            activity.iconBitmap = BlurUtil.blurBitmap(sourceBitmap);
            if (sourceBitmap != null && !sourceBitmap.isRecycled())
                sourceBitmap.recycle();
            System.gc();
            // try-with-resources closes the stream even if compress throws; PNG is lossless, so
            // the quality value 100 has no effect.
            try (FileOutputStream largeOut = new FileOutputStream(new File(AppConfig.ImagePaths.largeImagePath))) {
                activity.iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, largeOut);
            }
            activity.tempPath = AppConfig.ImagePaths.largeImagePath;
            // This is a second, separate decode of the original photo at 140x140; the result is
            // the thumbnail written to smallImagePath.
            Bitmap thumbBitmap = ImageUtil.decodeBitmap(activity.photoPath, 140, 140);
            try (FileOutputStream smallOut = new FileOutputStream(new File(AppConfig.ImagePaths.smallImagePath))) {
                thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, smallOut);
            }
            if (thumbBitmap != null && !thumbBitmap.isRecycled())
                thumbBitmap.recycle();
            System.gc();
            activity.tempName = AppConfig.ImagePaths.smallImagePath;
            // This is reached only after both files are written; the preview update is posted
            // because views may only be changed on the UI thread.
            activity.uiHandler.post(new AvatarPreviewUpdater(this));
        } catch (FileNotFoundException e) {
            Log.e("RegisterPerinfoActivity", "\u56FE\u7247\u538B\u7F29\u5B58\u50A8\u5931\u8D25");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("RegisterPerinfoActivity", "\u56FE\u7247\u538B\u7F29\u5B58\u50A8\u5931\u8D25");
            e.printStackTrace();
        }
    }
}
