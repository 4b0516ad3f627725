package cn.obdelia.util;

import totem.util.DownloadUtils;

/**
 * 把安装包的下载进度转给 ApkDownloadTask 的进度框；任务取消时让下载停止
 */
final class ProgressListenerAdapter implements DownloadUtils.DownloadListener {
	private final ApkDownloadTask task;

	ProgressListenerAdapter(ApkDownloadTask task) {
		this.task = task;
	}

	@Override
	public void downloading(int progress) {
		task.updateProgress(progress);
	}

	/**
	 * 下载完成时进度框显示满格，安装在任务的 onPostExecute 中进行。
	 */
	@Override
	public void downloaded() {
		task.updateProgress(100);
	}

	@Override
	public boolean isCanceled() {
		return task.isCancelled();
	}
}
