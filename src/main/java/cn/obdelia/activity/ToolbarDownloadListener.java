/*
 * Download callback for ToolbarBitmapTask. When the file is done, it records the avatar path in
 * settings and decodes the saved file, sized by the avatar view's height, into the task's bitmap.
 * It ignores progress and never cancels.
 */
package cn.obdelia.activity;

import cn.obdelia.AppConfig;
import cn.obdelia.util.ImageUtil;

import totem.util.DownloadUtils;

class ToolbarDownloadListener implements DownloadUtils.DownloadListener {
	final ToolbarBitmapTask task;

	ToolbarDownloadListener(ToolbarBitmapTask task) {
		super();
		this.task = task;
	}

	public void downloaded() {
		task.activity.appSettings.setImgPaths(AppConfig.ImagePaths.avatarPath);
		task.bitmap = ImageUtil.decodeBitmap(task.activity.appSettings.getImgPaths(null), task.activity.avatarView.getHeight(), task.activity.avatarView.getHeight());
	}

	public void downloading(int fileSize) {
	}

	public boolean isCanceled() {
		return false;
	}
}
