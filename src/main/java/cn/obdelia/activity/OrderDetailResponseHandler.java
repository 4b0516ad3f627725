/*
 * Loads one order's detail for OrderDetailActivity, and shows a loading view from onStart until
 * onFinish. A successful reply stores the order on the activity and binds it to the views. A
 * well-formed refusing reply only hides the failure view.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.OrderDetailResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderDetailResponseHandler extends AsyncHttpResponseHandler {

	final OrderDetailActivity activity;

	OrderDetailResponseHandler(OrderDetailActivity host) {
		activity = host;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.showLoadFailure();
		super.onFailure(error, content);
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		try {

			OrderDetailResponse respon = JSON.parseObject(response,
					OrderDetailResponse.class);
			activity.hideLoadFailure();
			if (respon.isSuccess()) {
				activity.order = respon.getOrderDetail();
				activity.bindOrder(activity.order);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception shows the failure view again. This includes a null parse result
			// failing at isSuccess after the view was hidden, and an error thrown while binding.
			activity.showLoadFailure();
		}
		super.onSuccess(statusCode, response);
	}

}
