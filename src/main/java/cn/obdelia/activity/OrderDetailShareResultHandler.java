/*
 * Reads the server's share-status reply for an order and sets two values on OrderDetailActivity.
 * requestCount becomes 1 when the Sina status is 1 and 0 otherwise. resultCount becomes 1 when
 * getWeixinStatus is 1 and 0 otherwise. A network failure or parse error leaves both values as
 * they were.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.InformServerShareResultResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderDetailShareResultHandler extends AsyncHttpResponseHandler {

	final OrderDetailActivity owner;
	final String code;

	OrderDetailShareResultHandler(OrderDetailActivity host, String str_ext) {
		owner = host;
		code = str_ext;
	}

	@Override
	public void onFailure(Throwable error, String content) {
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		super.onSuccess(statusCode, response);
		try {

			InformServerShareResultResponse res = JSON.parseObject(response,
					InformServerShareResultResponse.class);

			if (res.isSuccess()) {
				// If getOrderResult is null, the first access throws before either value is set,
				// and the catch only prints the exception.
				if (res.getOrderResult().getSinaStatus() == 1) {
					owner.requestCount = 1;
				} else {
					owner.requestCount = 0;
				}
				if (res.getOrderResult().getWeixinStatus() == 1) {
					owner.resultCount = 1;
				} else {
					owner.resultCount = 0;
				}

				if (code != null) {

				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
