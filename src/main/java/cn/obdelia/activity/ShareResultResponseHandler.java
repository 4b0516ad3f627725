/*
 * Handles the share-result reply for ConfirmOrderActivitySuccess and sets its two reward flags.
 * firstRewardState follows getSinaStatus and secondRewardState follows getWeixinStatus, each
 * becoming 1 only for a status of exactly 1. showRewardStates runs after any parse that does not
 * throw, so a null or unsuccessful reply redraws with the flags unchanged.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.InformServerShareResultResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ShareResultResponseHandler extends AsyncHttpResponseHandler {
	
	final ConfirmOrderActivitySuccess activity;
	
	ShareResultResponseHandler(ConfirmOrderActivitySuccess activity){
		super();
		this.activity=activity;
	}
	
	 /**
	  * This override is empty and skips super, so a failed request changes nothing on screen.
	  */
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
	    public void onSuccess(int statusCode, String content) {
	        super.onSuccess(statusCode, content);
	        try {
	            InformServerShareResultResponse response = JSON.parseObject(
	                    content, InformServerShareResultResponse.class);
	            if(response!=null && response.isSuccess()){
	                // For example, a status of 2 sets the flag to 0, the same as a status of 0.
	                if(response.getOrderResult().getSinaStatus()==1){
	                    activity.firstRewardState = 1;
	                }else{
	                    activity.firstRewardState = 0;
	                }
	                if(response.getOrderResult().getWeixinStatus()==1){
	                    activity.secondRewardState = 1;
	                }else{
	                    activity.secondRewardState = 0;
	                }
	            }
	            activity.showRewardStates();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
}
