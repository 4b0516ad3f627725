/*
 * Dialog button listener that starts an ApkDownloadTask for the update URL in the version response
 * given at construction. The task is titled with the update string and has its extra flag set to
 * true.
 */
package cn.obdelia.activity;

import android.content.DialogInterface;

import cn.obdelia.R;
import cn.obdelia.common.net.VersionInfoResponse;
import cn.obdelia.util.ApkDownloadTask;

class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	final VersionInfoResponse response;

	UpdateDownloadClickListener(HomePageActivity activity, VersionInfoResponse response) {
		super();
		this.activity = activity;
		this.response = response;
	}

	public void onClick(DialogInterface dialog, int which) {
		new ApkDownloadTask(activity, activity.getString(R.string.update), response.getVersionInfo().getUpdateUrl(), true).execute(new Void[0]);
	}
}
