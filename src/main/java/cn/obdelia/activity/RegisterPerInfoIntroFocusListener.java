/*
 * Focus handler for passwordEditText: the hint is cleared while the field is focused and empty,
 * and is otherwise set to the 6-16 character prompt. On gaining focus it shows the keyboard and
 * puts the cursor after the last character.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.StringUtil;

class RegisterPerInfoIntroFocusListener implements View.OnFocusChangeListener {

    final RegisterPerInfoActivity activity;

    RegisterPerInfoIntroFocusListener(RegisterPerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus&&StringUtil.isNullOrEmpty(activity.passwordEditText.getText().toString().trim())){
            activity.passwordEditText.setHint("");
    	}else{
    		activity.passwordEditText.setHint("请输入6-16个字符");
    	}
        if (hasFocus) {
            activity.showKeyboard(activity.passwordEditText);
            activity.passwordEditText.setSelection(activity.passwordEditText.getText().toString().length());
        }
    }

}
