/*
 * Submits an order for ConfirmOrderActivity and reacts the same way as the result handler: loading
 * is shown from start to finish, success opens the success screen with the order result and
 * message, and a refusal shows a dialog. A transport failure or an exception shows a short toast.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.OrderResultResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ConfirmOrderSubmitHandler extends AsyncHttpResponseHandler {
	
	final ConfirmOrderActivity activity;
	
	ConfirmOrderSubmitHandler(ConfirmOrderActivity activity){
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
	            OrderResultResponse response = JSON.parseObject(
	                    content, OrderResultResponse.class);
	            // Both a null body and an unsuccessful one go to the dialog branch.
	            if(response!=null && response.isSuccess()){
	                activity.startSuccessActivity(response.getOrderResult(),response.getMessage());
	            }else{
	                // A null parse result falls back to the fixed server-error text, so this call
	                // never passes a message from a missing response.
	                activity.showConfirmDialog(response != null ? response.getMessage() : "服务器错误！");
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            PopupMessageHelper.showShortToast(activity, "服务器错误！");
	        }
	    }
}
