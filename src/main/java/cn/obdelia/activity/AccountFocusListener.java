/*
 * Shows the new-password toggle on FindPassActivity while the new-password field has focus and
 * holds non-blank text, and hides it otherwise.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.StringUtil;

/**
 * 新密码输入框焦点监听器<br>
 */
class AccountFocusListener implements View.OnFocusChangeListener {
	
	final FindPassActivity activity;
	
	AccountFocusListener(FindPassActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Trimming first means a field holding only spaces hides the toggle as well; INVISIBLE
		// keeps the toggle's layout space.
		if(hasFocus&&!StringUtil.isNullOrEmpty(activity.newPassEdit.getText().toString().trim())){
			activity.newPassToggle.setVisibility(View.VISIBLE);
		}else{
			activity.newPassToggle.setVisibility(View.INVISIBLE);
		}
		
	}
	
}
