package cn.obdelia.util;

import android.content.DialogInterface;

/**
 * 取消下载进度框时取消下载任务
 */
final class TaskCancelListener implements DialogInterface.OnCancelListener {
	private final ApkDownloadTask task;

	TaskCancelListener(ApkDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
