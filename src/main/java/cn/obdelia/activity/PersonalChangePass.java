/*
 * Lets the user change their password using old, new and confirmation fields. One TextWatcher
 * serves all three fields: it toggles the clear button of the focused field and enables submit
 * only while all three hold non-blank text. The submit click checks the new password's length and
 * the confirmation locally. submitChange then encrypts the old and new passwords with AESHelper
 * and sends them through ApiRequests.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.ChangePassRequest;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.AESHelper;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class PersonalChangePass extends BaseActivity implements TextWatcher, View.OnClickListener
{
  HighlightImageButton confirmClearButton;
  EditText confirmPassEdit;
  private HighlightImageButton backButton;
  HighlightImageButton newClearButton;
  EditText newPassEdit;
  HighlightImageButton oldClearButton;
  EditText oldPassEdit;
  private Button submitButton;
  
  private void initViews()
  {
    this.backButton = ((HighlightImageButton)findViewById(R.id.navigation_left_button));
    ((TextView)findViewById(R.id.navigation_title_textView)).setText("修改密码");
    this.oldPassEdit = ((EditText)findViewById(R.id.old_edittext));
    this.oldClearButton = ((HighlightImageButton)findViewById(R.id.old_imageview));
    this.newPassEdit = ((EditText)findViewById(R.id.new_edittext));
    this.newClearButton = ((HighlightImageButton)findViewById(R.id.new_imageview));
    this.confirmPassEdit = ((EditText)findViewById(R.id.repeat_edittext));
    this.confirmClearButton = ((HighlightImageButton)findViewById(R.id.repeat_imageview));
    this.submitButton = ((Button)findViewById(R.id.submit_pass_button));
  }
  
  private void initListeners()
  {
    // Each field gets this activity as its text watcher plus its own focus listener object, which
    // is built with this activity.
    this.backButton.setOnClickListener(this);
    this.oldClearButton.setOnClickListener(this);
    this.newClearButton.setOnClickListener(this);
    this.confirmClearButton.setOnClickListener(this);
    this.submitButton.setOnClickListener(this);
    this.oldPassEdit.addTextChangedListener(this);
    this.oldPassEdit.setOnFocusChangeListener(new OldPassFocusListener(this));
    this.newPassEdit.addTextChangedListener(this);
    this.newPassEdit.setOnFocusChangeListener(new NewPassFocusListener(this));
    this.confirmPassEdit.addTextChangedListener(this);
    this.confirmPassEdit.setOnFocusChangeListener(new ConfirmPassFocusListener(this));
  }
  
  private void submitChange() {
		// Both passwords are trimmed and encrypted with the same AppConfig key before sending, and
		// the confirmation text is never sent. ChangePassTelHandler receives this activity to
		// handle the response.
		ChangePassRequest changePassRequest = new ChangePassRequest();
		changePassRequest.setOld_password(AESHelper.encrypt(oldPassEdit
				.getText().toString().trim(), cn.obdelia.AppConfig.AES_KEY));

		changePassRequest.setNew_password(AESHelper.encrypt(newPassEdit
				.getText().toString().trim(), cn.obdelia.AppConfig.AES_KEY));
		ApiRequests.changePassword(changePassRequest,
				new ChangePassTelHandler(this));
	}
  
  public void afterTextChanged(Editable editable)
  {
    // One watcher serves all three fields, so isFocused is how it tells which field the user is
    // editing. Only that field's clear button changes.
    if (this.oldPassEdit.isFocused())
    {
      String oldPass = this.oldPassEdit.getText().toString().trim();
      if (!StringUtil.isNullOrEmpty(oldPass)) {
    	  oldClearButton.setVisibility(View.VISIBLE);
      } else {
    	  oldClearButton.setVisibility(View.INVISIBLE);
      }
    } 
    if (newPassEdit.isFocused())
    {
      String newPass = newPassEdit.getText().toString().trim();
      if (!StringUtil.isNullOrEmpty(newPass)) {
    	  newClearButton.setVisibility(View.VISIBLE);
      } else {
    	  newClearButton.setVisibility(View.INVISIBLE);
      }
    }
    if (confirmPassEdit.isFocused())
    {
      String confirmPass = this.confirmPassEdit.getText().toString().trim();
      if (!StringUtil.isNullOrEmpty(confirmPass)) {
    	  confirmClearButton.setVisibility(View.VISIBLE);
      } else {
    	  confirmClearButton.setVisibility(View.INVISIBLE);
      }
    }
    // Submit is enabled only when all three trimmed fields are non-empty. For example, three
    // spaces in any field count as empty and disable it.
    if (StringUtil.isNullOrEmpty(newPassEdit.getText().toString().trim()) || StringUtil.isNullOrEmpty(oldPassEdit.getText().toString().trim()) || StringUtil.isNullOrEmpty(confirmPassEdit.getText().toString().trim()))
    {
      submitButton.setEnabled(false);
      return;
    }
    submitButton.setEnabled(true);
  }
  
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    case R.id.old_imageview: 
      // Clearing a field runs afterTextChanged, which then disables submit because that field is
      // empty.
      oldPassEdit.setText("");
      return;
    case R.id.new_imageview: 
      newPassEdit.setText("");
      return;
    case R.id.repeat_imageview:
      confirmPassEdit.setText("");
      return;
    case R.id.navigation_left_button: 
      finish();
      overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
      return;
    case R.id.submit_pass_button: 
      // Focus is cleared from all three fields first, so the requestFocus calls below move the
      // cursor to the new password field.
      oldPassEdit.clearFocus();
      newPassEdit.clearFocus();
      confirmPassEdit.clearFocus();
      // Requires at least 6 characters, counted on the trimmed text that submitChange sends.
      // The confirmation must match exactly.
      if (this.newPassEdit.getText().toString().trim().length() < 6)
      {
        PopupMessageHelper.showMessageToastRes(this, R.string.pass_count);
        this.newPassEdit.requestFocus();
      }
      else
      {
        // Compares the untrimmed text, so a confirmation that differs only by surrounding spaces
        // is rejected.
        if (!this.confirmPassEdit.getText().toString().equals(this.newPassEdit.getText().toString()))
        {
          PopupMessageHelper.showMessageToast(this, getString(R.string.pass_diffrence));
          // On a mismatch the cursor goes back to the new password field, not to the confirmation.
          this.newPassEdit.requestFocus();
          return;
        } else {
        	submitChange();
        }
      }
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_changepass);
    // initViews must run first so that initListeners attaches to views already found.
    initViews();
    initListeners();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // The screen closes with the same slide as the navigation back button.
      finish();
      overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
    return false;
  }
  
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
