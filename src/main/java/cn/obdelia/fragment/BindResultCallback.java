/*
 * Receives bind results from the remote controller and turns them into UI work for
 * BindScanFragment. Most outcomes are posted to the fragment's uiHandler, as message 1 for success
 * or message 2 for failure. Error code 103 instead runs a task on the UI thread that shows the
 * over-bound dialog.
 */
package cn.obdelia.fragment;

import android.os.Message;
import android.text.TextUtils;

import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.common.net.BindTvResponse;
import cn.obdelia.remote.RemoteController;

class BindResultCallback implements RemoteController.BindTvListener {

	final BindScanFragment fragment;
	
	BindResultCallback(BindScanFragment scanFragment) {
		fragment = scanFragment;
	}

	@Override
	public void onBindResult(BaseResponse response) {
		if (null != response && !TextUtils.isEmpty(response.getCode())) {
			if (response.getCode().equals("103"))	{
				// 显示绑定失败的弹窗
				String failedUrl = response.getMessage();
				// The response message is passed on as the tail of the image URL that the dialog
				// shows.
				fragment.activity.runOnUiThread(new ShowBindErrorTask(this, failedUrl));
				
			} else {
				// 其他错误
				Message msg = fragment.uiHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getMessage();
				fragment.uiHandler.sendMessage(msg);
				
			}
		} else {
			// 提示绑定失败
			Message msg = fragment.uiHandler.obtainMessage();
			msg.what = 2;
			msg.obj = "绑定失败";
			fragment.uiHandler.sendMessage(msg);
			
		}
	}

	@Override
	public void onBindResult(BindTvResponse response) {
		if( response != null){
    		Message msg = fragment.uiHandler.obtainMessage();
    		msg.what = 1;
    		msg.obj = response.getMessage();
    		// arg1 carries the area id, which BindScanHandler hands to onBindSuccess.
    		msg.arg1 = Integer.parseInt(response.getStbAreaId());
    		fragment.uiHandler.sendMessage(msg);
    		
    		fragment.bindApi.requestStbSwitch();
		}else{
			// No obj is attached here, so the handler receives a null failure text.
			fragment.uiHandler.sendEmptyMessage(2);
		}
	}

}
