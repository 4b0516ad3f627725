/*
 * Click listener that does nothing; it is set on the navigation bar's right button.
 */
package cn.obdelia.base;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final BaseActivity activity;

	EmptyClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		//do nothing
	}
}
