/*
 * Edits the user's nickname. The stored nickname fills the edit field, and every text change runs
 * afterTextChanged, which caps the length, toggles the clear button and either shows an inline
 * message or asks the server whether the name is taken. duplicateText carries the result. The
 * right navigation button submits through submitName only while that text is hidden, and just
 * closes the screen when the name equals the stored one.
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
import cn.obdelia.AppPreferences;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.DuplicateUsernameRequest;
import cn.obdelia.common.net.DuplicateUsernameResponse;
import cn.obdelia.common.net.EditInfoRequest;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.ChineseUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

public class PersonalChangeName extends BaseActivity implements TextWatcher, View.OnClickListener
{
  private HighlightImageButton leftButton;
  EditText nameEdit;
  private HighlightImageButton clearButton;
  private TextView duplicateText;
  private Button rightButton;
  private String originalName;
  AppPreferences prefs;
  
  /**
   * Receives the server's answer to a duplicate check and shows or hides duplicateText. A failed
   * request or an unparsable body hides the message, which leaves submission allowed.
   */
  class DuplicateCheckHandler extends AsyncHttpResponseHandler
  {
    public DuplicateCheckHandler()
    {
    }
    
    public void onFailure(Throwable error, String content)
    {
      super.onFailure(error, content);
      PersonalChangeName.this.duplicateText.setVisibility(View.INVISIBLE);
    }
    
    public void onFinish()
    {
      super.onFinish();
    }
    
    public void onStart()
    {
      super.onStart();
    }
    
    public void onSuccess(String content)
    {
      super.onSuccess(content);
      try
      {
        DuplicateUsernameResponse response = JSON.parseObject(content, DuplicateUsernameResponse.class);
        // An isUnique value of 1 means the name is free. Any other value shows the taken message.
        if(response.getData().getIsUnique()==1) {
          PersonalChangeName.this.duplicateText.setVisibility(View.INVISIBLE);
        } else {
          PersonalChangeName.this.duplicateText.setText("昵称已被占用");
          PersonalChangeName.this.duplicateText.setVisibility(View.VISIBLE);
        }
      }
      catch (Exception e)
      {
        PersonalChangeName.this.duplicateText.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  /**
   * Sends the trimmed text as the new nickname. ChangeNameHandler receives this activity to handle
   * the result.
   */
  private void submitName() {
		EditInfoRequest editRequest = new EditInfoRequest();
		editRequest.setNick_name(nameEdit.getText().toString().trim());
		ApiRequests.editInfo(editRequest, new ChangeNameHandler(this));
	}
  
  public void afterTextChanged(Editable editable)
  {
    String name = this.nameEdit.getText().toString().trim();
    if (!StringUtil.isNullOrEmpty(name)) {
    	clearButton.setVisibility(View.VISIBLE);
    } else { 
    	clearButton.setVisibility(View.INVISIBLE);
    }
    // When getCount is over 12, the last character of the trimmed text is dropped and written
    // back. That setText re-enters this method, so one character goes per call until the count is
    // 12 or less, and the innermost call runs the checks below. Surrounding spaces are dropped at
    // the same time.
    if (ChineseUtil.getCount(name) > 12) {
      String shortened = name.substring(0, name.length() - 1);
      nameEdit.setText(shortened);
      nameEdit.setSelection(nameEdit.getText().toString().trim().length());
      return;
    }
    if (!StringUtil.isNullOrEmpty(name))
    {
      // Only a name that differs from the one loaded at start is sent to the server. Returning to
      // the original name hides any message.
      if (!name.equals(originalName))
      {
        checkNameDuplicate(name);
        return;
      }
      else
      {
        duplicateText.setVisibility(View.INVISIBLE);
        return;
      }
    }
    else
    {
      // An empty or blank name shows this message, which also blocks the submit click.
      duplicateText.setText("昵称不能为空");
      duplicateText.setVisibility(View.VISIBLE);
    }
  }
  
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
  
  /**
   * Each call starts its own request, and each response sets the visibility, so the message
   * reflects whichever response arrives last.
   */
  public void checkNameDuplicate(String nickName)
  {
		DuplicateUsernameRequest duplicateNameRequest = new DuplicateUsernameRequest();
		duplicateNameRequest.setNick_name(nickName);
		ApiRequests.checkUsernameDuplicate(duplicateNameRequest, new DuplicateCheckHandler());
	}
  
  /**
   * Needs prefs to be set first. The nickname is written here before initListeners adds the
   * watcher, so loading it starts no duplicate check.
   */
  public void initViews()
  {
    this.leftButton = ((HighlightImageButton)findViewById(R.id.navigation_left_button));
    this.rightButton = ((Button)findViewById(R.id.navigation_right_button));
    this.nameEdit = ((EditText)findViewById(R.id.username_edittext));
    this.clearButton = ((HighlightImageButton)findViewById(R.id.clearname_button));
    this.duplicateText = ((TextView)findViewById(R.id.tv_name_duplicate));
    this.duplicateText.setVisibility(View.INVISIBLE);
    String str = prefs.getNickname("");
    originalName = str;
    nameEdit.setText(str);
    // Puts the cursor at the end of the loaded name.
    nameEdit.setSelection(str.length());
  }
  
  public void initListeners()
  {
    this.leftButton.setOnClickListener(this);
    this.rightButton.setOnClickListener(this);
    this.clearButton.setOnClickListener(this);
    this.nameEdit.addTextChangedListener(this);
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    case R.id.navigation_left_button: 
      finish();
      overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
      return;
    case R.id.navigation_right_button:
      String str = this.nameEdit.getText().toString().trim();
      // While a taken or empty message is visible, the submit click does nothing.
      if (this.duplicateText.getVisibility() != View.VISIBLE)
      {
        // Compares with the stored nickname read again, not originalName. An unchanged name just
        // closes the screen with no request.
        if (str.equals(prefs.getNickname(null)))
        {
          finish();
          overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
          return;
        }
        submitName();
      }
      return;
    case R.id.clearname_button: 
    	
      // Clearing the field runs afterTextChanged, which shows the empty-name message and so blocks
      // submission.
      this.nameEdit.setText("");
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_changename);
    // prefs must be set before initViews reads the nickname from it.
    prefs = AppPreferences.getInstance(PersonalChangeName.this);
    initViews();
    initListeners();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Back always closes with the slide animation, and false leaves the event unconsumed.
      finish();
      overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
    return false;
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
