/*
 * Handles the address-list request for ConfirmOrderActivity by showing a loading text on start,
 * hiding it on finish, and on success parsing the JSON into AllUserAddressResponse and filling the
 * screen with one address. The chosen address's id is written into activity.addressId, which the
 * order submission later reads.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.AllUserAddressResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AddressListResponseHandler extends AsyncHttpResponseHandler {
	
	final ConfirmOrderActivity activity;
	
	AddressListResponseHandler(ConfirmOrderActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}
	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingText("正在获取收获地址...");
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try{
			AllUserAddressResponse addressResp = JSON.parseObject(content,AllUserAddressResponse.class);
			// A null or unsuccessful body shows the load-fail view, while a successful body with a
			// null address list changes nothing on screen.
			if(addressResp!=null && addressResp.isSuccess()){
				if (addressResp.getAddresses()!=null){
					if (addressResp.getAddresses().size()>0){
						activity.showAddress();
						// Picks the first entry whose isdefault is 1, or index 0 when none is; for
						// example, flags [0,0,1,1] pick index 2, and flags [0,0] pick index 0.
						int index = -1;
						for(int i=0;i<addressResp.getAddresses().size();i++){
							if(addressResp.getAddresses().get(i).getIsdefault()==1){
								index = i;
								break;
							}
						}
						if(index==-1){
							index=0;
						}
						AllUserAddressResponse.Address address = addressResp.getAddresses().get(index);
						if(address!=null){
							activity.addressId = address.getId();
							activity.fillAddress(address);
						}
					}else{
						activity.showNoAddress();
					}
				}
			}else{
				activity.showLoadFail();
			}
		}catch(Exception e){
			// Parse or fill errors are only printed, so the screen keeps whatever state it had.
			e.printStackTrace();
		}
	}
}
