package cn.obdelia.activity;

import android.view.View;

class ConsumeBackClickListener implements View.OnClickListener {

	final ConsumeDetailListActivity activity;
	
	ConsumeBackClickListener(ConsumeDetailListActivity activity){
		this.activity=activity;
	}
	
	/**
	 * Hands control back to the caller through finishWithResult.
	 */
	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}

}
