/*
 * Completes the rename screen when the connection reports success, returning the edited name;
 * failure does nothing here.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;

import cn.obdelia.remote.RemoteController;

class StbModifyNameCallback implements RemoteController.ConnectionListener {
	final STBModifyNameActivity activity;

	StbModifyNameCallback(STBModifyNameActivity activity) {
		this.activity = activity;
	}

	public void onSuccess() {
		activity.hideLoading();
		Intent intent = new Intent();
		// Read at success time, so edits made while waiting are what is returned.
		intent.putExtra("newStbName", activity.nameEdit.getText().toString());
		// The caller receives the name under "newStbName".
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	public void onFailure(String message) {
	}
}
