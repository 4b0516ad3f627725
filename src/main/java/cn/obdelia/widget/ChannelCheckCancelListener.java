/*
 * Click listener that dismisses its ChannelCheckDialog; the dialog installs it as the cancel
 * button's default action.
 */
package cn.obdelia.widget;

import android.view.View;

class ChannelCheckCancelListener implements View.OnClickListener{

	final ChannelCheckDialog dialog;
	
	ChannelCheckCancelListener(ChannelCheckDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
