/*
 * Drives the area-list request for SelectCityActivity. Loading shows on start and hides on finish.
 * A successful body is parsed into areas, and then the location client starts.
 */
package cn.obdelia.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

class SelectCityHttpHandler extends AsyncHttpResponseHandler {


	final SelectCityActivity	activity;


	SelectCityHttpHandler(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
		// -- 隐藏loading
	}

	@Override
	public void onStart() {
		super.onStart();
		// --展示loading
		activity.showLoading();
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		// Areas are parsed first; the located name on locateButton only leads anywhere if it is
		// among the parsed areaNames.
		activity.parseAreas(arg0);
		// 去请求自己的地址
		activity.locationClient.start();
	}

}
