/*
 * Drives the product list request: a global loading popup runs from start to finish and the fail
 * view appears on error. On success, the content view is shown and the body is handed to
 * parseProducts.
 */
package cn.obdelia.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.obdelia.util.PopupMessageHelper;

class ProductListResponseHandler extends AsyncHttpResponseHandler {
	final ProductListActivity activity;

	ProductListResponseHandler(ProductListActivity activity) {
		this.activity = activity;
	}

	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.activity.showLoadFail();
	}

	public void onFinish() {
		PopupMessageHelper.hideLoading();
		super.onFinish();
	}

	public void onStart() {
		PopupMessageHelper.showLoading(this.activity);
		super.onStart();
	}

	/**
	 * Overrides the two-argument onSuccess but passes only the body to the one-argument super
	 * call.
	 */
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(content);
		this.activity.showContent();
		this.activity.parseProducts(content);
	}
}
