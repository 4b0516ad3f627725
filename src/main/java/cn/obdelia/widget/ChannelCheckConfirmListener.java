/*
 * Click listener that dismisses its ChannelCheckDialog; the dialog installs it as the confirm
 * button's default action.
 */
package cn.obdelia.widget;

import android.view.View;

class ChannelCheckConfirmListener implements View.OnClickListener{

	final ChannelCheckDialog dialog;
	
	ChannelCheckConfirmListener(ChannelCheckDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
