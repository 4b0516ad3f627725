/*
 * Handles the server reply to a request that binds a third-party account, where type 1 is QQ, 2 is
 * Sina Weibo and 4 is wx. On success it saves the id, token and name to AppPreferences and sets
 * the matching button, bound flag and row label on PersonalBindSocialAccount; a long name is
 * shortened for the label. On a network failure or a refusing reply it removes the stored ShareSDK
 * authorization (QQ for type 1, Sina Weibo for any other type) and shows a toast. A reply that
 * cannot be parsed only shows a format-error toast. The loading view is hidden in onFailure and
 * again in onFinish.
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

import totem.util.ChineseUtil;
import totem.util.LogUtil;

class BindThirdPartyHandler extends AsyncHttpResponseHandler {
	
	final PersonalBindSocialAccount account;
	/**
	 * Platform code: 1 for QQ, 2 for Sina Weibo, 4 for wx. Any other value makes a successful
	 * reply save nothing and change no view.
	 */
	final int type;
	final String accessToken;
	/**
	 * The id, token and name are written to AppPreferences only after the server accepts the bind.
	 */
	final String accountId;
	final String userName;

	/**
	 * Mind the argument order: the id comes before the token, and the name comes last, which
	 * differs from the field order.
	 */
	BindThirdPartyHandler(PersonalBindSocialAccount host,int etype,String eid,String eToken,String eName) {
		account = host;
		type=etype;
		accountId=eid;
		accessToken=eToken;
		userName=eName;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	    account.hideLoading();
	    //失败清空第三方授权
	    try {
		// ShareSDK must be initialized before getPlatform. Any exception during removal is only
		// printed, so the failure toast below still appears.
		ShareSDK.initSDK(account);
		if (type==1) {
			cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(account, QQ.NAME); 
		    plat.getDb().removeAccount();
		}else
		{
			cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(account, SinaWeibo.NAME); 
			plat.getDb().removeAccount();
		}
	    }
	    catch(Exception ex)
	    {
	    	ex.printStackTrace();
	    }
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
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		BindThirdPartyResponse response;
		
		try {
			response = JSON.parseObject(content,
					BindThirdPartyResponse.class);
			// getMessage is called only so that a null parse result throws here and takes the
			// format-error path, rather than failing later at isSuccess.
			response.getMessage();
		} catch (Exception e) {
		    PopupMessageHelper.showMessageToastRes(account,
			    R.string.data_format_error);
			return;
		}
		if (response.isSuccess()) {
			LogUtil.d("detail" + response.toString());
			AppPreferences store = AppPreferences
					.getInstance(account);
			if (type == 1) {
				store.setQqId(accountId);
				store.setQqToken(accessToken);
				store.setQqName(userName);
				// The button gets the bound background and text, and qqBound records the new state
				// on the activity.
				account.qqButton
						.setBackgroundResource(R.drawable.bg_replay_schedule_reserve);
				account.qqButton.setText("取消绑定");
				account.qqBound = true;
				String title = account.prefs.getQqName("");
				// The label reads the name back through prefs rather than using userName. A
				// name with a ChineseUtil count of 7 or less is shown in full. A longer one loses
				// one trailing char at a time until its count is 6 or less; for example, a count
				// of 9 drops to 6.
				if (ChineseUtil.getCount(title)<=7) {
					account.qqText.setText("腾讯QQ("
							+ title + ")");
				} else {
					// shorten long names and mark them with ".."
					while (ChineseUtil.getCount(title) > 6) {
						title = title.substring(0, title.length() - 1);
					}
					// The dots are added after the loop, so they never count toward the limit of
					// 6.
					title=title+"..";
					account.qqText.setText("腾讯QQ("
							+ title + ")");
				}
				
				PopupMessageHelper.showPopupToast(account, "绑定成功！");
			} else if (type == 2) {
				store.setSinaId(accountId);
				store.setSinaToken(accessToken);
				store.setSinaName(userName);
				account.sinaButton
						.setBackgroundResource(R.drawable.bg_replay_schedule_reserve);
				account.sinaButton.setText("取消绑定");
				account.sinaBound = true;
				// Same steps as the QQ branch: the saved Sina name is read back through prefs and
				// shortened by the same rule.
				String title = account.prefs.getSinaName("");
			
				if (ChineseUtil.getCount(title)<=7) {
					account.sinaText.setText("新浪微博("
							+ title + ")");
				} else {
					while (ChineseUtil.getCount(title) > 6) {
						title = title.substring(0, title.length() - 1);
					}
					title=title+"..";
					account.sinaText.setText("新浪微博("
							+ title + ")");
				}
				
				PopupMessageHelper.showPopupToast(account, "绑定成功！");
			} else if (type == 4) {
				// Same save-then-update order as the other branches, using the wx keys.
				store.setWxId(accountId);
				store.setWxToken(accessToken);
				store.setWxName(userName);
				account.wxButton
						.setBackgroundResource(R.drawable.bg_replay_schedule_reserve);
				account.wxButton.setText("取消绑定");
				account.wxBound = true;
				String title = account.prefs.getWxName("");
				// Same length rule, with the label prefix taken from wxAccountName.
				if (ChineseUtil.getCount(title)<=7) {
					account.wxText.setText(account.wxAccountName+"("
							+ title + ")");
				} else {
					while (ChineseUtil.getCount(title) > 6) {
						title = title.substring(0, title.length() - 1);
					}
					title=title+"..";
					account.wxText.setText(account.wxAccountName+"("
							+ title + ")");
				}
				PopupMessageHelper.showPopupToast(account, "绑定成功！");
			}

		} else {
			//失败清空第三方授权
			try {
			// A refused bind drops the stored platform authorization in the same way as onFailure,
			// then shows the server's own message instead of a fixed string.
			ShareSDK.initSDK(account);
			if (type==1) {
				cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(account, QQ.NAME); 
			    plat.getDb().removeAccount();
			}else
			{
				cn.sharesdk.framework.Platform plat = ShareSDK.getPlatform(account, SinaWeibo.NAME); 
				plat.getDb().removeAccount();
			}
			} catch(Exception ex)
		    {
		    	ex.printStackTrace();
		    }
			PopupMessageHelper.showMessageToast(account, response.getMessage());
		}
	}

}
