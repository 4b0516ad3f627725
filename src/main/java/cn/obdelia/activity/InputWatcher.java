/*
 * Watches the login phone field. Any text shows the clear button and turns the next button's text
 * white; an empty field hides the clear button and uses the pink colour. Only onTextChanged acts;
 * the other two callbacks are empty.
 */
package cn.obdelia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.obdelia.R;

class InputWatcher implements TextWatcher {
    final LoginActivity activity;

    InputWatcher(final LoginActivity loginActivity) {
	super();
	this.activity = loginActivity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
	// The length is that of the whole text after the change, so deleting the last character brings
	// back the empty state.
	if (text.length() > 0) {
	    this.activity.clearButton.setVisibility(View.VISIBLE);
	} else {
	    this.activity.clearButton.setVisibility(View.GONE);
	}

	if (text.length() > 0) {
	    this.activity.nextButton.setTextColor(this.activity.getResources().getColor(R.color.white_fff));
	} else {
	    this.activity.nextButton.setTextColor(this.activity.getResources().getColor(R.color.pink_fff));
	}
	
    }
}
