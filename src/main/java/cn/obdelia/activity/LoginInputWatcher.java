/*
 * Watches a login input and updates CustomLoginActivity as its text changes. Non-empty text shows
 * telButton and makes the login button text white_fff, while empty text hides telButton with GONE
 * and uses pink_fff.
 */
package cn.obdelia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.obdelia.R;

class LoginInputWatcher implements TextWatcher {
	
	final CustomLoginActivity activity;
	
	LoginInputWatcher(CustomLoginActivity activity){
		this.activity=activity;
	}
	
	/**
	 * Only this callback acts, and the text length after the change decides both updates, so a
	 * single deletion down to empty reverts them.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if(s.length()>0){
			activity.telButton.setVisibility(View.VISIBLE);
		}else{
			activity.telButton.setVisibility(View.GONE);
		}
		if(s.length()>0){
			activity.loginButton.setTextColor(activity.getResources().getColor(R.color.white_fff));
		}else{
			activity.loginButton.setTextColor(activity.getResources().getColor(R.color.pink_fff));
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

}
