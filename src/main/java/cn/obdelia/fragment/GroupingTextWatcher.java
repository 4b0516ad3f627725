/*
 * Formats the manual code box: the text grows larger once it is non-empty, and a space follows
 * every three typed characters.
 */
package cn.obdelia.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class GroupingTextWatcher implements TextWatcher {
	final BindScanFragment fragment;

	GroupingTextWatcher(BindScanFragment scanFragment) {
		fragment = scanFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
		
		if(s.length() > 0){
			fragment.codeInput.setTextSize(35.0F);
		}else{
			fragment.codeInput.setTextSize(16.0F);
		}
		// Example: typing a third character gives length 3, and (3+1)%4 == 0, so "abc" becomes
		// "abc ". The count of 4 reported by that setText is then ignored.
		if(count == 1 && (s.length()+1)%4 == 0 && s.length() < 100){
			fragment.codeInput.setText(s + " ");
			fragment.codeInput.setSelection(s.length()+1);
		}else if(count == 0 &&(s.length()+1)%4 == 0 && s.length() < 100){
			fragment.codeInput.setText(s.subSequence(0, s.length()-1));
			fragment.codeInput.setSelection(s.length()-1);
		}		
	}
}
