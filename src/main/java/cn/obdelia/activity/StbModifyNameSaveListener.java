/*
 * Save button: submits the new STB name only when the device has internet; otherwise it shows a
 * failure toast and sends nothing.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.Device;

class StbModifyNameSaveListener implements View.OnClickListener {
	final STBModifyNameActivity activity;

	StbModifyNameSaveListener(STBModifyNameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if(!Device.hasInternet(activity)){
			PopupMessageHelper.showMessageToastRes(activity,
					R.string.failed_to_loading);
			return;
		}
		
		activity.submitStbName();
	}
}
