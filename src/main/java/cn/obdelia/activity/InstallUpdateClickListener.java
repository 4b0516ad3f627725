/*
 * Dialog button listener that, when clicked, starts an InstallAppTask titled with the update
 * string for the update URL in the version response it was built with.
 */
package cn.obdelia.activity;

import android.content.DialogInterface;

import cn.obdelia.R;
import cn.obdelia.common.net.VersionInfoResponse;

import totem.util.InstallAppTask;

class InstallUpdateClickListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	final VersionInfoResponse response;

	InstallUpdateClickListener(HomePageActivity activity, VersionInfoResponse response) {
		super();
		this.activity = activity;
		this.response = response;
	}

	public void onClick(DialogInterface dialog, int which) {
		new InstallAppTask(activity, activity.getString(R.string.update), response.getVersionInfo().getUpdateUrl()).execute(new Void[0]);
	}
}
