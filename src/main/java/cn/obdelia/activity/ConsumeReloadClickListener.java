package cn.obdelia.activity;

import android.view.View;

class ConsumeReloadClickListener implements View.OnClickListener {

	final ConsumeDetailListActivity activity;
	
	ConsumeReloadClickListener(ConsumeDetailListActivity activity){
		this.activity=activity;
	}
	
	/**
	 * Hands control back to the caller through finishWithResult instead of refetching here.
	 */
	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}

}
