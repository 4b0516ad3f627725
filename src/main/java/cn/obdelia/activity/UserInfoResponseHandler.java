/*
 * Fetches the user's profile before an order on ConfirmOrderActivity and picks the order call. A
 * ticketId other than -1 submits by ticket; otherwise the product price is compared with the
 * user's coin balance, which either submits the order or shows the exchange failure with the
 * balance. A parse failure or missing user info ends without a message.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.PersonalInfoResponse;
import cn.obdelia.datamodel.UserInfo;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {
	
	final ConfirmOrderActivity activity;
	
	UserInfoResponseHandler(ConfirmOrderActivity activity){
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
		LogUtil.d("ConfirmOrderActivity","获取用户信息成功...");
		PersonalInfoResponse piResponse;
		try{
			piResponse = JSON.parseObject(content,PersonalInfoResponse.class);
		}catch(RuntimeException e){
			LogUtil.d("ConfirmOrderActivity","用户信息解析失败...");
			return;
		}
		UserInfo user = piResponse==null?null:piResponse.getUserInfo();
		if(user!=null){
			activity.addActivity(activity);
			if(activity.ticketId!=-1){
				activity.submitOrderByTicket(activity.awardId,activity.count,activity.addressId,activity.ticketId);
			}else{
				if(activity.product.getPrice()!=null){			
					// The price is parsed from a string here; a price of 300 against a balance of
					// 300 submits, while 301 shows the failure with 300.
					if(Integer.parseInt(activity.product.getPrice())<=user.getRcAmount()){
						activity.submitOrder(activity.product.getId(),activity.count,activity.addressId);
					}else{
						LogUtil.d("ConfirmOrderActivity","兑换失败，阅币数量不够");
						activity.showExchangeFail(user.getRcAmount());
					}
				}
			}
		}		
	}
}
