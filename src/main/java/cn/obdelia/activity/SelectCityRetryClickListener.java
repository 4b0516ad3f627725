package cn.obdelia.activity;

import android.view.View;

/**
 * Click handler that calls loadAreas on the activity again.
 */
class SelectCityRetryClickListener implements View.OnClickListener {
	final SelectCityActivity	activity;


	SelectCityRetryClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadAreas();
	}
}
