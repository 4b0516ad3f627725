/*
 * Handles the right-hand title text. Inside the scan activity it opens the binding help list.
 * Anywhere else it leaves the bind flow through the fragment's jumpAfterBind.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.BindHelpListActivity;

class BindHelpClickListener implements View.OnClickListener {
	
	final BindScanFragment fragment;

	BindHelpClickListener(BindScanFragment scanFragment) {
		fragment = scanFragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.isScanActivity) {
			fragment.startActivity(new Intent(fragment.context, BindHelpListActivity.class));
		} else {
			fragment.jumpAfterBind();
		}
	}
}
