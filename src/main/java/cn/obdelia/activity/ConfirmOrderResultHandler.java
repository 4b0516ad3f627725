/*
 * Drives the order-confirmation request for ConfirmOrderActivity, with a loading indicator shown
 * from start to finish. A successful response opens the success screen with its order result and
 * message, and a refused one shows the server message in a dialog. A transport failure and a parse
 * exception both end in the same short toast.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.OrderResultResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class ConfirmOrderResultHandler extends AsyncHttpResponseHandler {
	
	final ConfirmOrderActivity activity;
	
	ConfirmOrderResultHandler(ConfirmOrderActivity activity){
		super();
		this.activity=activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		PopupMessageHelper.showShortToast(activity, "服务器错误！");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			LogUtil.d("confirmOrder", content);
			OrderResultResponse response = JSON.parseObject(
					content, OrderResultResponse.class);
			// A body that parses to null shows the server error in a dialog, as the submit handler
			// does.
			if(response==null){
				activity.showConfirmDialog("服务器错误！");
				return ;
			}
			if(response.isSuccess()){
				activity.startSuccessActivity(response.getOrderResult(),response.getMessage());
			}else{
				activity.showConfirmDialog(response.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			PopupMessageHelper.showShortToast(activity, "服务器错误！");
		}
	}
}
