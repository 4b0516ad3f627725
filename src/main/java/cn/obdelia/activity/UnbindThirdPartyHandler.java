/*
 * Handles the server reply to unbinding a third-party account, where type 1 is QQ, 2 is Sina Weibo
 * and 4 is wx, and shows a loading view from onStart until onFinish. On success it clears that
 * platform's id entry in AppPreferences, resets its button, label and bound flag, and shows a
 * success toast. For QQ and Sina it also removes the ShareSDK authorization. A network failure, an
 * unparsable reply or a refusing reply only shows a toast and changes no stored state.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.BindThirdPartyResponse;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class UnbindThirdPartyHandler extends AsyncHttpResponseHandler {
	
	final PersonalBindSocialAccount account;
	/**
	 * Only 1, 2 and 4 are handled; any other value changes nothing on success apart from the
	 * loading view closing.
	 */
	final int type;

	UnbindThirdPartyHandler(PersonalBindSocialAccount host,int etype) {
		account = host;
		type=etype;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	    PopupMessageHelper.showMessageToastRes(account,
	    		R.string.loading_server_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		account.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		account.showLoadingResId(R.string.loading);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		BindThirdPartyResponse response;
		
		try {
			response = JSON.parseObject(content,
					BindThirdPartyResponse.class);
			// getMessage is called only so that a null parse result throws into the format-error
			// path.
			response.getMessage();
		} catch (Exception e) {
		    PopupMessageHelper.showMessageToastRes(account,
			    R.string.data_format_error);
			return;
		}
		if (response.isSuccess()) {
			LogUtil.d("detail" + response.toString());
			if (type == 1) {
				AppPreferences store = AppPreferences
						.getInstance(account);
				store.clear("QQID");
				// The ShareSDK removal has its own try block, so if it fails the stored id is
				// already cleared and the view reset below still runs.
				try {
				ShareSDK.initSDK(account);
				cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(account, QQ.NAME); 
				plat.getDb().removeAccount();
				}catch(Exception ex)
			    {
			    	ex.printStackTrace();
			    }
				account.qqButton
						.setBackgroundResource(R.drawable.search_result_button_red);
				account.qqButton.setText("绑定");
				account.qqText.setText("腾讯QQ");
				account.qqBound = false;
				PopupMessageHelper.showPopupToast(account, "解绑成功！");
			} else if (type == 2) {
				AppPreferences store = AppPreferences
						.getInstance(account);
				store.clear("SINAID");
				// Same separate guard as the QQ branch, so a ShareSDK error never blocks the Sina
				// view reset.
				try {
				ShareSDK.initSDK(account);
				cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(account, SinaWeibo.NAME); 
				plat.getDb().removeAccount();
				} catch(Exception ex)
			    {
			    	ex.printStackTrace();
			    }
				account.sinaButton
						.setBackgroundResource(R.drawable.search_result_button_red);
				account.sinaButton.setText("绑定");
				account.sinaBound = false;
				account.sinaText.setText("新浪微博");
				PopupMessageHelper.showPopupToast(account, "解绑成功！");
			} else if (type == 4) {
				AppPreferences store = AppPreferences
						.getInstance(account);
				// The wx branch clears only the stored id and does not touch ShareSDK.
				store.clear("WXID");
				account.wxButton
						.setBackgroundResource(R.drawable.search_result_button_red);
				account.wxButton.setText("绑定");
				account.wxBound = false;
				// The label goes back to the bare wxAccountName, the same prefix that
				// BindThirdPartyHandler puts before the name when the account is bound.
				account.wxText.setText(account.wxAccountName);
				PopupMessageHelper.showPopupToast(account, "解绑成功！");
			}

		} else {
			PopupMessageHelper.showMessageToast(account, response.getMessage());
		}
	}

}
