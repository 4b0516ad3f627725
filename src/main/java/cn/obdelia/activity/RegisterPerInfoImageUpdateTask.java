package cn.obdelia.activity;

import cn.obdelia.util.ImageUtil;

/**
 * Runs on handler once both files are written and shows the avatar and the blurred background.
 */
class RegisterPerInfoImageUpdateTask implements Runnable {

    final RegisterPerInfoImageSaveTask task;

    RegisterPerInfoImageUpdateTask(RegisterPerInfoImageSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // headImage must already be laid out, otherwise its width and height are 0.
        task.activity.blurredBitmap = ImageUtil.decodeBitmap(task.activity.avatarPath, task.activity.headImage.getWidth(), task.activity.headImage.getHeight());
        task.activity.headImage.setImageBitmap(task.activity.blurredBitmap);
        task.activity.headBackground.setImageBitmap(task.activity.bitmap);
        task.activity.hideLoading();
    }

}
