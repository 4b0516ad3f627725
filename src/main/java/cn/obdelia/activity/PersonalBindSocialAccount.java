/*
 * Shows which social accounts and phone number are bound to the user, and lets the user bind or
 * unbind each one. onResume reads stored ids and names from AppPreferences, labels the four rows
 * and sets the sinaBound, qqBound, wxBound and telBound flags. onClick reads those flags to choose
 * between an unbind request and a bind flow. For Sina Weibo, QQ and WeChat the bind flow calls
 * ShareSDK's showUser. The listener callbacks only post messages to handler, and handleMessage
 * then reads the platform credentials and sends bindThirdParty.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.AppPreferences;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.BindThirdPartyRequest;
import cn.obdelia.common.net.UnBindThirdPartyRequest;
import cn.obdelia.util.AppInstallChecker;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ConfirmDialog2;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

import totem.util.ChineseUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class PersonalBindSocialAccount
  extends BaseActivity
  implements Handler.Callback, View.OnClickListener, PlatformActionListener
{
  Button qqButton;
  private Handler handler;
  private HighlightImageButton leftButton;
  /**
   * Set once WeChat's showUser has started, and cleared on the next onResume, which also hides the
   * loading view shown for that attempt.
   */
  private boolean wxAuthPending;
  /**
   * Login type read at creation. When it equals a row's code (0 phone, 1 QQ, 2 Sina, 4 WeChat),
   * onResume disables that row's button instead of offering to unbind.
   */
  private int loginType;
  AppPreferences prefs;
  Button sinaButton;
  /**
   * The bound flags are set in onResume from whether the stored id or phone number is non-empty,
   * and onClick reads them to pick bind or unbind.
   */
  boolean sinaBound;
  TextView sinaText;
  boolean telBound;
  Button telButton;
  TextView telText;
  boolean qqBound;
  TextView qqText;
  boolean wxBound;
  Button wxButton;
  String wxAccountName;
  TextView wxText;
  
  /**
   * Sends an unbind request for a platform code as used in onClick (1 QQ, 2 Sina, 4 WeChat). The
   * response goes to UnbindThirdPartyHandler, together with this activity and the code.
   */
  private void unbindThirdParty(int thirdParty) {
		UnBindThirdPartyRequest unBindRequest = new UnBindThirdPartyRequest();
		unBindRequest.setThird_party(thirdParty);
		ApiRequests.unbindThirdParty(unBindRequest, new UnbindThirdPartyHandler(this, thirdParty));
	}
  
  /**
   * Builds the bind request from the credentials handleMessage read from the ShareSDK platform
   * database, and sends it. BindThirdPartyHandler also receives the id, token and nickname.
   */
  private void bindThirdParty(int thirdParty, String accessToken, String thirdPartyId,
			String dispNickName, String weixinUnionId) {
		BindThirdPartyRequest bindRequest = new BindThirdPartyRequest();
		bindRequest.setThird_party(thirdParty);
		bindRequest.setAccess_token(accessToken);
		bindRequest.setThird_party_id(thirdPartyId);
		bindRequest.setDisp_nick_name(dispNickName);
		bindRequest.setWeixin_union_id(weixinUnionId);
		ApiRequests.bindThirdParty(bindRequest, new BindThirdPartyHandler(this, thirdParty, thirdPartyId, accessToken, dispNickName));
	}
  
  private void initViews()
  {
    this.leftButton = ((HighlightImageButton)findViewById(R.id.navigation_left_button));
    ((TextView)findViewById(R.id.navigation_title_textView)).setText("社交平台帐号绑定");
    this.sinaButton = ((Button)findViewById(R.id.sinabind_button));
    this.sinaText = ((TextView)findViewById(R.id.sinabind_textview));
    this.wxButton = ((Button)findViewById(R.id.wxbind_button));
    this.wxText = ((TextView)findViewById(R.id.wxbind_textview));
    this.telButton = ((Button)findViewById(R.id.telbind_button));
    this.telText = ((TextView)findViewById(R.id.telbind_textview));
    this.qqButton = ((Button)findViewById(R.id.qqbind_button));
    this.qqText = ((TextView)findViewById(R.id.qqbind_textview));
    // A Handler built with no looper uses the looper of the thread running onCreate, so every
    // message the listener callbacks post is handled on the UI thread, whatever thread posts it.
    this.handler = new Handler(this);
  }
  
  private void bindListeners()
  {
    this.leftButton.setOnClickListener(this);
    this.sinaButton.setOnClickListener(this);
    this.wxButton.setOnClickListener(this);
    this.telButton.setOnClickListener(this);
    this.qqButton.setOnClickListener(this);
  }
  
  /**
   * Package access lets other code in this package start it. It sends an empty BaseRequest and
   * hands the response to UnbindPhoneHandler.
   */
  final void unbindPhone()
  {
    ApiRequests.unbindPhone(new BaseRequest(), new UnbindPhoneHandler(this));
  }
  
  private boolean isWechatInstalled() {
		return AppInstallChecker.isInstalled(this, "com.tencent.mm");
	}
  
  /**
   * Turns the codes posted by the listener callbacks into UI work: 0 is an authorization error, 1
   * a completed authorization and 3 a cancel, and anything else is ignored. Returning false lets
   * the Handler's own handleMessage run as well.
   */
  public boolean handleMessage(Message message)
  {
    Platform platform = (Platform)message.obj;
    switch (message.arg1)
    {
    case 0:
      hideLoading();
      PopupMessageHelper.showMessageToast(this, "授权异常！");
      break;
    case 1:
      try
      {
        ShareSDK.initSDK(this);
        String token = platform.getDb().getToken();
        String userId = platform.getDb().getUserId();
        String userName = platform.getDb().getUserName();
        // If the platform name matches none of the three checks, the request is still sent, with
        // code -1 and an empty union id.
        int thirdParty = -1;
        String weixinUnionId = "";
        
    		// QQ and QZone both map to code 1, Sina Weibo to 2 and WeChat to 4.
    		if (SinaWeibo.NAME.equals(platform.getName())) {
    			thirdParty = 2;
    		} else if (QQ.NAME.equals(platform.getName())
    				|| QZone.NAME.equals(platform.getName())) {
    			thirdParty = 1;
    		} else if (Wechat.NAME.equals(platform.getName())) {
    			thirdParty = 4;
    			// For WeChat, the id sent is the openid entry from the platform database instead
    			// of getUserId, and the union id comes from another database entry.
    			weixinUnionId = platform.getDb().get("weibo");
    			userId = platform.getDb().get("openid");
    			System.err.println("----->" + platform.getDb().exportData());
    		}
    		bindThirdParty(thirdParty, token, userId, userName, weixinUnionId);
      }
      catch (Exception e)
      {
        // Any exception while reading the credentials or sending the request ends in a bind-failed
        // toast.
        e.printStackTrace();
        PopupMessageHelper.showMessageToast(this, "绑定失败");
      }
      break;
    // A cancel only hides the loading view and shows no message.
    case 3:
      hideLoading();
      break;
    default:
      break;
    }
    return false;
  }
  
  public void onCancel(Platform platform, int action)
  {
    // Posts code 3 so that handleMessage deals with the cancel.
    Message message = this.handler.obtainMessage();
    message.arg1 = 3;
    message.obj = platform;
    this.handler.sendMessage(message);
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    case R.id.navigation_left_button: 
      finish();
      overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
      return;
    case R.id.sinabind_button:
      // A bound account is unbound at once, with no confirmation dialog, unlike the phone row.
      if (this.sinaBound)
      {
        unbindThirdParty(2);
        return;
      }
      try {
        ShareSDK.initSDK(this);
        Platform platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        
        // Loading is shown before showUser so it covers the whole authorization. The error and
        // cancel messages, or the catch below, hide it again.
        showLoading();
        platform.setPlatformActionListener(this);
        // The outcome comes back through this activity's onComplete, onError or onCancel, set as
        // the listener just above.
        platform.showUser("");
      } catch(Exception e) {
    	  e.printStackTrace();
    	  hideLoading();
          PopupMessageHelper.showMessageToast(PersonalBindSocialAccount.this, "绑定失败");
      }  
      return;
    case R.id.wxbind_button:
    	if (wxBound) {
			unbindThirdParty(4);
			return;
		} else {
			// 判断是否安装了微信客户端。
			boolean wxClientInstalled = isWechatInstalled();
			// Without the WeChat app installed, no authorization is attempted and no loading view
			// appears.
			if (!wxClientInstalled) {
				PopupMessageHelper.showMessageToast(PersonalBindSocialAccount.this, "请先安装微信");
				return;
			}
			try {
				ShareSDK.initSDK(this);
		        // These connection and read timeouts are set only in the WeChat flow.
		        ShareSDK.setConnTimeout(5000);
		        ShareSDK.setReadTimeout(10000);
		        Platform platform = ShareSDK.getPlatform(this, Wechat.NAME);
		        if(platform == null) {platform = ShareSDK.getPlatform(this, Wechat.NAME);}
				// A null platform ends the attempt with an unsupported-version toast before any
				// loading view is shown.
				if (platform == null) {
					PopupMessageHelper.showMessageToast(PersonalBindSocialAccount.this, "不支持的微信客户端版本");
					return;
				}
				platform.setPlatformActionListener(this);
				platform.showUser(null);
				// Marked pending so that onResume, reached when the user returns from WeChat,
				// hides the loading view shown below.
				wxAuthPending = true;
			} catch(Exception e) {
				e.printStackTrace();
				// An exception returns here, before the loading view is shown.
				hideLoading();
				return;
    		}
		}
		
		// Unlike the Sina and QQ flows, loading is shown only after showUser has returned.
		showLoadingResId(R.string.loading);
		return;
    case R.id.telbind_button:
  	  // An unbound phone opens PersonalChangeTel with startID 1. A bound phone asks for
  	  // confirmation, and the confirm click object gets this activity and the dialog.
  	  if (!telBound) {
            Intent intent = new Intent(PersonalBindSocialAccount.this, PersonalChangeTel.class);
            intent.putExtra("startID", 1);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out); 
  	  } else {
  		  final ConfirmDialog2 dialog = new ConfirmDialog2(PersonalBindSocialAccount.this, getString(R.string.gotounbindphone));
        
          dialog.setConfirmButton("确定", new UnbindConfirmClick(PersonalBindSocialAccount.this, dialog));

          dialog.setCancelButton("取消", new DialogDismissClick(PersonalBindSocialAccount.this, dialog));
          dialog.show();  
  	  }    
      return;
    case R.id.qqbind_button:
      if (this.qqBound)
      {
    	  unbindThirdParty(1);
        return;
      }
      try {
    	  ShareSDK.initSDK(this);
          Platform platform = ShareSDK.getPlatform(this, QQ.NAME);
          showLoading();
          platform.setPlatformActionListener(this);
          platform.showUser("");
	}  catch(Exception e) {
	  e.printStackTrace();
	  hideLoading();
      PopupMessageHelper.showMessageToast(PersonalBindSocialAccount.this, "绑定失败");
  }  
      return;
    }
  }
  
  public void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
    // Posts code 1 with the platform and the action in arg2. handleMessage does the reading and
    // sends the bind request.
    Message message = this.handler.obtainMessage();
    message.arg1 = 1;
    message.arg2 = action;
    message.obj = platform;
    this.handler.sendMessage(message);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // ShareSDK is initialized before any platform lookup. The same call is repeated in onResume,
    // onError and each bind path.
    ShareSDK.initSDK(this);
    setContentView(R.layout.personal_bindsocialaccount);
    initViews();
    bindListeners();
    wxAccountName = getResources().getString(R.string.wx_account);
    // 99 is the default when no login type is stored. It matches none of the codes compared in
    // onResume, so every bound row then offers unbinding.
    loginType = AppPreferences.getInstance(this).getLoginType(99);
    // prefs is assigned here, before the first onResume that reads the stored names from it.
    prefs = AppPreferences.getInstance(this);
    
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onError(Platform platform, int action, Throwable throwable)
  {
    // Exceptions from removeAccount are only printed, and the error is still posted as code 0
    // below.
    try {
  	  ShareSDK.initSDK(this);
        platform.removeAccount();
  } catch(Exception e) {
    	e.printStackTrace();
  }  
    Message message = this.handler.obtainMessage();
    message.arg1 = 0;
    message.obj = platform;
    this.handler.sendMessage(message);
    throwable.printStackTrace();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // While the loading view is visible the back key is consumed and nothing happens.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (getLoadingVisibility() == View.VISIBLE)
      {
        return true;
      }
      else
      {
        // Otherwise the screen closes with the slide animation, and false is returned, so the
        // event is not reported as consumed.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
      }
    }
    return false;
  }
  
  public void onResume()
  {
    // All four rows are rebuilt from AppPreferences on every resume, so values saved while another
    // screen or app was in front appear here.
    super.onResume();
    ShareSDK.initSDK(this);
    if (!StringUtil.isNullOrEmpty(AppPreferences.getInstance(this).getSinaId("")))
    {
      this.sinaBound = true; 
      String str = prefs.getSinaName("");
      if (!StringUtil.isNullOrEmpty(str))
      {
        // A name whose getCount is at most 7 is shown whole. A longer name loses characters from
        // the end until its count is at most 6, then gets ".." appended. QQ and WeChat names below
        // follow the same rule.
        if (ChineseUtil.getCount(str) <= 7)
        {
          this.sinaText.setText("新浪微博" + "(" + str + ")");
        }
        else
        {
          while (ChineseUtil.getCount(str) > 6)
          {
            str = str.substring(0, str.length() - 1);
          }
          str = str + "..";
          this.sinaText.setText("新浪微博" + "(" + str + ")");
        }
      }
      else {
    	  sinaText.setText("新浪微博");
      }
      // If Sina is the login type (code 2), its button gets a fixed text colour and is disabled
      // instead of offering unbinding.
      if (loginType != 2)
      {
        this.sinaButton.setBackgroundResource(R.drawable.bg_replay_schedule_reserve);
        this.sinaButton.setText("取消绑定");
      }
      else
      {
        this.sinaButton.setTextColor(-6710887);
        this.sinaButton.setEnabled(false);
      }
    }
    else
    {
      // Unbound rows show the red bind button and the bare platform label.
      this.sinaBound = false;
      this.sinaButton.setBackgroundResource(R.drawable.search_result_button_red);
      sinaText.setText("新浪微博");
      this.sinaButton.setText("绑定");
    }
    if (!StringUtil.isNullOrEmpty(AppPreferences.getInstance(this).getPhNum("")))
    {
      String str = AppPreferences.getInstance(this).getPhNum("");
      // Shows characters 0 to 2 and 7 to 10 around a mask, so the stored number needs at least 11
      // characters. For example, 13812345678 is shown as 138****5678.
      this.telText.setText("手机号" + "(" + str.substring(0, 3) + "" + "****" + "" + str.substring(7, 11) + ")");
      this.telBound = true;
      // The phone row is disabled when loginType is 0.
      if (loginType != 0)
      {
        this.telButton.setBackgroundResource(R.drawable.bg_replay_schedule_reserve);
        this.telButton.setText("取消绑定");
      }
      else
      {
        this.telButton.setTextColor(-6710887);
        this.telButton.setEnabled(false);
      }
    }
    else
    {
      this.telBound = false;
      this.telButton.setBackgroundResource(R.drawable.search_result_button_red);
      telText.setText("手机号");
      this.telButton.setText("绑定");
    }
    if (!StringUtil.isNullOrEmpty(AppPreferences.getInstance(this).getQqId("")))
    {
      this.qqBound = true;
      String str = prefs.getQqName("");
      if (!StringUtil.isNullOrEmpty(str))
      {
        if (ChineseUtil.getCount(str) <= 7)
        {
          this.qqText.setText("腾讯QQ" + "(" + str + ")");
        }
        else
        {
          while (ChineseUtil.getCount(str) > 6)
          {
            str = str.substring(0, str.length() - 1);
          }
          str = str + "..";
          this.qqText.setText("腾讯QQ" + "(" + str + ")");
        }
      }
      else {
    	  qqText.setText("腾讯QQ");
      }
      // The QQ row is disabled when loginType is 1.
      if (loginType != 1)
      {
        this.qqButton.setBackgroundResource(R.drawable.bg_replay_schedule_reserve);
        this.qqButton.setText("取消绑定");
      }
      else
      {
        this.qqButton.setTextColor(-6710887);
        this.qqButton.setEnabled(false);
      }
    }
    else
    {
      this.qqText.setText("腾讯QQ");
      this.qqBound = false;
      this.qqButton.setBackgroundResource(R.drawable.search_result_button_red);
      this.qqButton.setText("绑定");
    }
    if (!StringUtil.isNullOrEmpty(AppPreferences.getInstance(this).getWxId(""))) {
			wxBound = true;
			String str = prefs.getWxName("");
			if (!StringUtil.isNullOrEmpty(str)) {
				if (ChineseUtil.getCount(str) <= 7) {
					this.wxText.setText(wxAccountName + "(" + str + ")");
				} else {
					while (ChineseUtil.getCount(str) > 6) {
						str = str.substring(0, str.length() - 1);
					}
					str = str + "..";

					this.wxText.setText(wxAccountName + "(" + str + ")");
				}
			} else {
				this.wxText.setText(wxAccountName);
			}
			// The WeChat row is disabled when loginType is 4.
			if (loginType != 4) {
				this.wxButton
						.setBackgroundResource(R.drawable.bg_replay_schedule_reserve);
				this.wxButton.setText("取消绑定");
			} else {
				this.wxButton.setTextColor(-6710887);
				this.wxButton.setEnabled(false);
			}

		} else {
			this.wxText.setText(wxAccountName);
			wxBound = false;
			this.wxButton
					.setBackgroundResource(R.drawable.search_result_button_red);
			this.wxButton.setText("绑定");
		}

		// Ends the WeChat attempt started in onClick: the first resume afterwards hides its
		// loading view.
		if (wxAuthPending) {
			hideLoading();
			wxAuthPending = false;
		}
  }
}
