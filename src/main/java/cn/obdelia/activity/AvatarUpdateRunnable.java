/*
 * Updates the avatar view once AvatarUploadTask has written its images, and runs through the
 * activity's handler. It decodes the thumbnail path to the avatar view's current size and shows
 * it. It records the blurred full image path and the thumbnail path in preferences, then hides
 * loading and shows a success popup.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.util.ImageUtil;
import cn.obdelia.util.PopupMessageHelper;

class AvatarUpdateRunnable implements Runnable
{
    
    final AvatarUploadTask task;
    
    AvatarUpdateRunnable( AvatarUploadTask task )
    {
        this.task = task;
    }
    
    @Override
    public void run()
    {
        task.outer.activity.headBitmap = ImageUtil.decodeBitmap( task.outer.activity.avatarUrlBackup,
                task.outer.activity.avatarImage.getWidth(), task.outer.activity.avatarImage
                        .getHeight() );
        task.outer.activity.avatarImage.setImageBitmap( task.outer.activity.headBitmap );
        // The blurred path comes from avatarUrl and the image paths from the thumbnail in
        // avatarUrlBackup.
        task.session.setBluredPath( task.outer.activity.avatarUrl );
        task.session.setImgPaths( task.outer.activity.avatarUrlBackup );
        task.outer.activity.hideLoading();
        PopupMessageHelper.showPopupToast( task.outer.activity, task.outer.activity.getResources().getString(
                R.string.update_success ) );
    }
}
