/*
 * Searches for a friend by a phone number or ID typed into one input field. The search starts from
 * the search button or the keyboard action, through listener objects given this activity. search()
 * accepts the text only if it parses as a long, then sends it to the personal/friend_info
 * endpoint, and SearchFriendCallback handles the reply. The keyboard is shown as soon as the views
 * are set up.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.FriendInfoRequest;
import cn.obdelia.net.ApiClient;
import cn.obdelia.util.ToastHelper;

import totem.util.StringUtil;

/**
 * 按手机号或阅视号查找好友
 */
public class FriendAddSubActivity extends BaseActivity {
	
	EditText phoneInput;
	TextView searchButton;
	private ImageView cleanButton;

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.et_friend_add_sub);
		searchButton = (TextView) findViewById(R.id.btn_friend_add_sub_search);
		cleanButton = (ImageView) findViewById(R.id.iv_search_clean_input);
		
		cleanButton.setOnClickListener(new CleanInputClickListener(this));
		
		searchButton.setOnClickListener(new SearchClickListener(this));

		// 键盘搜索监听
		phoneInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		// 输入框内容改变监听
		phoneInput.addTextChangedListener(new SearchInputWatcher(this));
		
		showKeyboard(phoneInput);
	}
	
	/**
	 * Empty input and non-numeric input each show a toast and return before any request is sent.
	 * For example, "12345" parses to 12345 and is sent, while "123-45", or a number too large for
	 * a long, throws NumberFormatException and stops here.
	 */
	final void search() {
		FriendInfoRequest request = new FriendInfoRequest();
		String phone = phoneInput.getText().toString();
		if (StringUtil.isNullOrEmpty(phone)) {
			ToastHelper.showToast(this, "请输入手机号或阅视号");
			return;
		} else {
			long id = 0;
			try {
				id = Long.parseLong(phone);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				ToastHelper.showToast(this, "请输入正确的手机号或阅视号");
				return;
			}
			request.setPh_num(id);
		}
		
		ApiClient.request("personal/friend_info", request, new SearchFriendCallback(this));
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Adds a downward slide-out animation after the default back handling finishes the
		// activity.
		overridePendingTransition(R.anim.stay_here, R.anim.slide_bottom_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_add_sub);
		initViews();
	}
}
