/*
 * Applies bind outcomes for BindScanFragment, always hiding the loading view first. Message 1
 * shows any text, then calls onBindSuccess with arg1. Message 2 shows the failure text and
 * restarts scanning 800 ms later.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.PopupMessageHelper;

import totem.util.StringUtil;

/**
 * 绑定碎片界面的Handler操作
 */
class BindScanHandler extends Handler {
	
	final BindScanFragment fragment;
	
	BindScanHandler(BindScanFragment bindFragment) {
		this.fragment = bindFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.activity.hideLoading();
		try {
			switch (msg.what) {
			case 1:
				if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
					PopupMessageHelper.showPopupToast(fragment.activity, msg.obj.toString());
				} 
				
				// 视为绑定成功
				fragment.onBindSuccess(msg.arg1);
				break;
				
			case 2:
				// 提示绑定失败
				PopupMessageHelper.showMessageToast(fragment.getActivity(), (String) msg.obj); 
				new Handler().postDelayed(new RestartPreviewTask(this), 800L);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			PopupMessageHelper.showMessageToast(fragment.getActivity(), "程序异常！");
			e.printStackTrace();
		}
	}
	
}
