/*
 * Finishes ActivityInfoWebViewActivity when the bound view is clicked, which makes the view act as
 * the screen's back button.
 */
package cn.obdelia.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final ActivityInfoWebViewActivity activity;
	
	BackClickListener(ActivityInfoWebViewActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
