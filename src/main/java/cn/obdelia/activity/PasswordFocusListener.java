/*
 * Shows the repeat-password toggle on FindPassActivity while the repeat-password field has focus
 * and holds non-blank text, and hides it otherwise.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.StringUtil;

/**
 * 重复密码输入框焦点监听器<br>
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

	final FindPassActivity activity;
	
	PasswordFocusListener(FindPassActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Trimming first means spaces alone count as empty, and INVISIBLE keeps the toggle's
		// layout space.
		if(hasFocus&&!StringUtil.isNullOrEmpty(activity.repeatPassEdit.getText().toString().trim())){
			activity.repeatPassToggle.setVisibility(View.VISIBLE);
		}else{
			activity.repeatPassToggle.setVisibility(View.INVISIBLE);
		}
		
	}

}
