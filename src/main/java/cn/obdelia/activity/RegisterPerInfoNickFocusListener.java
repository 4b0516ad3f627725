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
        // The hint is cleared only while the field is focused and blank. Any other state restores
        // the nickname prompt.
        if(hasFocus&&StringUtil.isNullOrEmpty(activity.nameEditText.getText().toString().trim())){
            activity.nameEditText.setHint("");
    	}else{
    		activity.nameEditText.setHint("请输入昵称");
    	}
        if (hasFocus) {
            // On focus the keyboard opens and the cursor moves to the end of the existing text.
            activity.showKeyboard(activity.nameEditText);
            activity.nameEditText.setSelection(activity.nameEditText.getText().toString().length());
        }
    }

}
