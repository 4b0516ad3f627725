/*
 * Prepares the avatar images for the personal-info screen from the file at activity.avatarPath and
 * writes them at the paths in AppConfig.ImagePaths before the display step is posted. Each decoded
 * bitmap is freed as soon as it has been written, with System.gc() after, to keep memory low.
 */
package cn.obdelia.activity;

import android.graphics.Bitmap;
import android.util.Log;

import cn.obdelia.AppConfig;
import cn.obdelia.util.BlurUtil;
import cn.obdelia.util.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到本地文件、bitmap加载到内存
 */
class RegisterPerInfoImageSaveTask implements Runnable {

    /**
     * Saves the blurred and thumbnail images to files, then hands display back to the main thread
     * through handler.
     */
    final RegisterPerInfoActivity activity;

    RegisterPerInfoImageSaveTask(RegisterPerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // A blurSize square copy is blurred into activity.bitmap. The unblurred source is recycled
            // right after.
            Bitmap bitmap = ImageUtil.decodeBitmap(activity.avatarPath, AppConfig.blurSize, AppConfig.blurSize);
            // An unreadable avatar ends the task after hiding loading, so no files are written and
            // no display step is posted.
            if (bitmap == null) {
                activity.hideLoading();
                return;
            }
            activity.bitmap = BlurUtil.blurBitmap(bitmap);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
            // try-with-resources closes the stream even if compress throws; for PNG the quality
            // value 100 is ignored.
            try (FileOutputStream blurOut = new FileOutputStream(new File(AppConfig.ImagePaths.blurPath))) {
                activity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, blurOut);
            }

            // The second decode reuses the local variable for a 140 by 140 thumbnail written to
            // thumbPath.
            bitmap = ImageUtil.decodeBitmap(activity.avatarPath, 140, 140);
            try (FileOutputStream thumbOut = new FileOutputStream(new File(AppConfig.ImagePaths.thumbPath))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbOut);
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
            // Posted only after both files are written and their streams closed.
            activity.handler.post(new RegisterPerInfoImageUpdateTask(this));
        } catch (IOException e) {
            // An IOException skips the post, so the display step does not run from this task.
            Log.e("RegisterPerinfoActivity", "图片压缩存储失败");
            e.printStackTrace();
        }
    }

}
