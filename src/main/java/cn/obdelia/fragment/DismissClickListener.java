/*
 * Closes the guide dialog it was given when its view is clicked. The fragment reference is stored
 * but not used by the click.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.widget.GuideDialog;

/**
 * 点击dialog消失
 */
class DismissClickListener implements View.OnClickListener {
	final ReadTVFragment host;
	final GuideDialog dialog;

	DismissClickListener(ReadTVFragment host, GuideDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	/**
	 * 点击dialog消失
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
