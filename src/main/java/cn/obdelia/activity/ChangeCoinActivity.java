/*
 * Redeems exchange codes. onCreate builds the views, focuses the code field and forces the
 * keyboard open after 300 ms, and requests the tip texts. Typing toggles the exchange button, the
 * clear icon and the text size. The button sends the normalized code with
 * ChangeCoinExchangeHandler, and showExchangeResult builds the result dialog from the response.
 * Another row launches a messaging app by package name, or shows a toast when it is missing.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.ExChangeCodeTipRequest;
import cn.obdelia.common.net.ExchangeCoinRequest;
import cn.obdelia.common.net.ExchangeCoinResonse;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.LotteryDialog;

public class ChangeCoinActivity extends BaseActivity implements TextWatcher, OnClickListener {
	 private Button exchangeButton;
	 EditText codeEdit;
	 private View wechatView;
	 private ImageView cleanButton;
	 private TextView wechatText;
	 private TextView hintText1;
	 private TextView hintText2;
	 private TextView hintText3;
	 /**
	  * Holds the four tip views in a fixed order: wechatText first, then text1 to text3.
	  */
	 TextView[] tipTexts;

	 /**
	  * Type 1 is a coin credit that links to ConsumeDetailListActivity, and type 2 is a voucher
	  * that links to LotteryActivity. Any other type keeps the default button label and empty
	  * lines, and the intent gets no class.
	  */
	 void showExchangeResult(ExchangeCoinResonse ret){
		 final LotteryDialog l = new LotteryDialog(this);
		 l.hideTip();
		 // Declared final so the flaunt button's listener can start it once the switch has set its
		 // class.
		 final Intent intent = new Intent();
		 String buttonText = "立即查看";
		 String p1t = "", p2t = "", p3t = "";
		 ExchangeCoinResonse.ExchangeResult result = ret.getResult();   
		 switch(result.getType()){//根据兑换的类型判断显示记录界面
		 case 1: 
			 buttonText = "我的阅币";
			 p1t = "成功兑换了";
			 p2t = result.getCoinCount() + "";
			 p3t = "阅币";
			 intent.setClass(this, ConsumeDetailListActivity.class);
			 l.setResultBackground(R.drawable.icon_obtain_coin_lottery);
			 break;
		 case 2:
			 buttonText = "立即查看";
			 p1t = "您刚兑换了";
			 p2t = result.getVoucherName();
			 p3t = "免费电影票";
			 intent.setClass(this, LotteryActivity.class);//电影兑换列表
			 l.setResultBackground(R.drawable.icon_change_coin_ticket);
			 break;
		 }

		 if(result != null){
			 l.setResults(p1t, p2t, p3t);
		 }
		 l.setOkButton("确定", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				l.dismiss();
				
			}
		});
		 l.setFlauntButton(buttonText, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(intent);
				l.dismiss();
				
			}
		});
		 l.show();
	 }
	 
	private void loadExchangeTips() {
		ApiRequests.send("personal/exchange_code_tip", new ExChangeCodeTipRequest(), new ChangeCoinTipHandler(this));
		
	}

	private void submitExchangeCode() {
		ExchangeCoinRequest request = new ExchangeCoinRequest();
		// Spaces are stripped and letters uppercased, so " ab 12 cd" is sent as "AB12CD".
		request.setExchange_code(codeEdit.getText().toString().replace(" ", "").toUpperCase());
		ApiRequests.exchangeCode(request, new ChangeCoinExchangeHandler(this));
	}

	private void initViews() {
		setTitleText("兑换码");
		wechatText = (TextView) findViewById(R.id.webchat_text);
		hintText1 = (TextView) findViewById(R.id.text1);
		hintText2 = (TextView) findViewById(R.id.text2);
		hintText3 = (TextView) findViewById(R.id.text3);
		tipTexts = new TextView[]{
				wechatText,hintText1,hintText2,hintText3
		};
		cleanButton = (ImageView) findViewById(R.id.iv_clean_input);
		cleanButton.setVisibility(View.INVISIBLE);
		cleanButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.et_change_coin);
		exchangeButton = (Button) findViewById(R.id.btn_change_coin);
		wechatView = findViewById(R.id.rl_attentwebchat);
		codeEdit.addTextChangedListener(this);
		exchangeButton.setOnClickListener(this);
		// Starts unclickable; onTextChanged enables it once the field holds any character.
		exchangeButton.setClickable(false);
		getNavigationLeftButton().setOnClickListener(this);
		wechatView.setOnClickListener(this);
		// Runs 300 ms later on the main thread, after onCreate has returned, to focus the code
		// field and force the soft keyboard open.
		new Handler().postDelayed(new Runnable(){            
		    public void run() {                
		    	final EditText et = codeEdit;
		    	et.setFocusable(true);
		    	et.setFocusableInTouchMode(true);
		    	et.requestFocus();
		        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_NOT_ALWAYS);
		    }     
		}, 300);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		int number = s.length();
	}

	@Override
	public void onBackPressed() {
		this.finish();
		this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			hideKeyboard();
			this.finish();
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.btn_change_coin:
			submitExchangeCode();
			break;
		case R.id.iv_clean_input:
			// Clearing the text fires onTextChanged with length 0, which disables the exchange
			// button and hides this icon again.
			codeEdit.setText("");
			break;
			//关注微信
		case R.id.rl_attentwebchat:
			PackageManager packageManager = getPackageManager();
	         Intent intent2 = new Intent();
	         // getLaunchIntentForPackage returns null when that package is not installed or has no
	         // launcher entry, which is the toast case.
	         intent2 = packageManager.getLaunchIntentForPackage("com.tencent.mm");
	         if(intent2 == null){
	        	 PopupMessageHelper.showMessageToast(this,"未检测到微信客户端！");
	         }else{
	        	 startActivity(intent2);
	         }
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_coin);
		initViews();
		loadExchangeTips();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int number = s.length();
		// Non-empty text enlarges the field to 36 dip; empty text returns it to 17 dip, so the
		// hint shows at the smaller size.
		if(number > 0){
			exchangeButton.setBackgroundResource(R.drawable.bg_progaram_detail_tvon);
			exchangeButton.setClickable(true);
			cleanButton.setVisibility(View.VISIBLE);
			codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,36);
		}else{
			exchangeButton.setBackgroundResource(R.drawable.icon_program_detail_reserve_none);
			exchangeButton.setClickable(false);
			cleanButton.setVisibility(View.INVISIBLE);
			codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
		}
	}

	
}
