/*
 * Turns the locally chosen image into two PNG files: a blurred copy at the full path and a 140 by
 * 140 bound thumbnail at the thumb path. It stores each path on the activity and then posts
 * AvatarUpdateRunnable to the activity's handler, so the view update runs on that handler's
 * thread. Any exception hides loading and shows a failure toast.
 */
package cn.obdelia.activity;

import android.graphics.Bitmap;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.util.BlurUtil;
import cn.obdelia.util.ImageUtil;
import cn.obdelia.util.PopupMessageHelper;

import java.io.File;
import java.io.FileOutputStream;

class AvatarUploadTask implements Runnable
{
    final PersonalUserDetail.UploadAvatarTask outer;
    
    /**
     * Preferences that receive the local path here, and the output paths later in
     * AvatarUpdateRunnable.
     */
    final AppPreferences session;

    AvatarUploadTask( final PersonalUserDetail.UploadAvatarTask outer, final AppPreferences session )
    {
        this.outer = outer;
        this.session = session;
    }
    
    @Override
    public void run()
    {
        try
        {
            final Bitmap avatarBitmap = ImageUtil.decodeBitmap( outer.activity.localImagePath,
                    AppConfig.IMAGE_WIDTH, AppConfig.IMAGE_WIDTH );
            // If the source cannot be decoded, no file is written and no UI update is posted.
            if ( avatarBitmap != null )
            {
                session.setImgPath( outer.activity.localImagePath );
                outer.activity.avatarBitmap = BlurUtil.blurBitmap( avatarBitmap );
                // The source bitmap is no longer needed once the blurred copy exists, so its
                // memory is released before the second decode.
                if ( avatarBitmap != null && !avatarBitmap.isRecycled() )
                {
                    avatarBitmap.recycle();
                }
                System.gc();
                // Try-with-resources closes the stream even if compress throws; the quality
                // argument has no effect for lossless PNG.
                try ( FileOutputStream fullOut = new FileOutputStream( new File(
                        AppConfig.ImagePaths.fullPath ) ) )
                {
                    outer.activity.avatarBitmap.compress( Bitmap.CompressFormat.PNG, 100, fullOut );
                }
                outer.activity.avatarUrl = AppConfig.ImagePaths.fullPath;
                // The thumbnail is decoded again from the original file, not scaled down from the
                // blurred bitmap.
                final Bitmap thumbBitmap = ImageUtil.decodeBitmap( outer.activity.localImagePath,
                        140, 140 );
                try ( FileOutputStream thumbOut = new FileOutputStream( new File(
                        AppConfig.ImagePaths.thumbPath ) ) )
                {
                    thumbBitmap.compress( Bitmap.CompressFormat.PNG, 100, thumbOut );
                }
                
                if ( thumbBitmap != null && !thumbBitmap.isRecycled() )
                {
                    thumbBitmap.recycle();
                }
                System.gc();
                outer.activity.avatarUrlBackup = AppConfig.ImagePaths.thumbPath;
                
                // Posted last, so the runnable sees avatarUrl and avatarUrlBackup already set.
                outer.activity.handler.post( new AvatarUpdateRunnable( this ));
            }
        }
        catch ( Exception e )
        {
            outer.activity.hideLoading();
            PopupMessageHelper.showMessageToast( outer.activity, "上传失败" );
            e.printStackTrace();
        }
        
    }
}
