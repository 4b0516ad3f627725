/*
 * AvatarCompressTask posts this once the avatar files exist. It decodes the photo to the head
 * image's current size, shows it together with the blurred icon behind it, then hides loading.
 */
package cn.obdelia.activity;

import cn.obdelia.util.ImageUtil;

class AvatarPreviewUpdater implements Runnable {

    @Override
    public void run() {
        parent.activity.blurBitmap = ImageUtil.decodeBitmap(parent.activity.photoPath,
                parent.activity.headImage.getWidth(), parent.activity.headImage.getHeight());
        parent.activity.headImage.setImageBitmap(parent.activity.blurBitmap);
        parent.activity.headBackground.setImageBitmap(parent.activity.iconBitmap);
        parent.activity.hideLoading();
    }

    final AvatarCompressTask parent;

    AvatarPreviewUpdater(AvatarCompressTask avatarCompressTask) {
        parent = avatarCompressTask;
    }
}
