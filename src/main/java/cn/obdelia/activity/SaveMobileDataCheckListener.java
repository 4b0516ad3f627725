/*
 * Saves the data-saving switch to app preferences on every toggle, and warns with a long toast
 * when it is turned on over a mobile connection.
 */
package cn.obdelia.activity;

import android.widget.CompoundButton;

import cn.obdelia.AppPreferences;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.Device;

class SaveMobileDataCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SaveMobileDataActivity activity;

	SaveMobileDataCheckListener(SaveMobileDataActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stored before the check below, so turning the switch off is saved too.
		AppPreferences.getInstance(activity).setOpenSaveMobileData(isChecked);
		if (isChecked) {
			if (Device.isUseMobileDataConnect(activity))
				PopupMessageHelper.showLongToast(activity, "您不在wifi环境，自动进入省流量模式");
		}
	}
}
