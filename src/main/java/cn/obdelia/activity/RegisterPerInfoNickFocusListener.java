/*
 * Focus handler for nickEditText: the hint is cleared while the field is focused and empty, and
 * otherwise shows the nickname prompt. On gaining focus it shows the keyboard and places the
 * cursor after the last character.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.StringUtil;

class RegisterPerInfoNickFocusListener implements View.OnFocusChangeListener {

    final RegisterPerInfoActivity activity;

    RegisterPerInfoNickFocusListener(RegisterPerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus&&StringUtil.isNullOrEmpty(activity.nickEditText.getText().toString().trim())){
            activity.nickEditText.setHint("");
    	}else{
    		activity.nickEditText.setHint("请输入昵称");
    	}
        if (hasFocus) {
            activity.showKeyboard(activity.nickEditText);
            activity.nickEditText.setSelection(activity.nickEditText.getText().toString().length());
        }
    }

}
