/*
 * Lets the user enter a mobile number to bind and request a verification code for it. onCreate
 * reads the startID and jsonData intent extras, then runs initViews and bindListeners in that
 * order. initViews looks up the views and hides the clear button and disables submit until text
 * arrives. bindListeners routes every click to onClick and attaches a PhoneNumberWatcher to the
 * input. On submit the number is stripped of whitespace and checked with MobileUtil.isMobile. A
 * valid number goes to submitPhone, which sends a TelMsgRequest through ApiRequests.sendCode with
 * a ChangeTelResponseHandler.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.TelMsgRequest;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.MobileUtil;
import totem.widget.HighlightImageButton;

public class PersonalChangeTel extends BaseActivity implements View.OnClickListener {

	private HighlightImageButton backButton;
	Button submitButton;
	HighlightImageButton clearButton;
	EditText phoneEdit;
	/**
	 * Taken from the "startID" intent extra and 0 when that extra is absent; jsonData below is
	 * null when its extra is absent.
	 */
	int startId;
	String jsonData;

	private void initViews() {
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		TextView mTitleView = (TextView) findViewById(R.id.navigation_title_textView);
		mTitleView.setText("填写手机号");
		phoneEdit = (EditText) findViewById(R.id.usertel_edittext);
		phoneEdit.setHint("请填写要绑定的手机号");
		clearButton = (HighlightImageButton) findViewById(R.id.usertel_imageButton);
		clearButton.setVisibility(View.INVISIBLE);
		submitButton = (Button) findViewById(R.id.usertel_submit_button);
		// This is the starting state before any text is entered: no clear button and a disabled
		// submit.
		submitButton.setEnabled(false);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Must run after initViews, which assigns every view used here; swapping the two
		// calls in onCreate causes a NullPointerException.
		addPhoneWatcher(phoneEdit);
	}

	/**
	 * Protected, so a subclass can override it to attach a different watcher; the watcher is given
	 * both this activity and the field.
	 */
	protected void addPhoneWatcher(EditText phoneEdit) {
		PhoneNumberWatcher phonewatcher = new PhoneNumberWatcher(this, phoneEdit);
		phoneEdit.addTextChangedListener(phonewatcher);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			hideKeyboard();
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.usertel_imageButton:
			// Setting the text fires the field's text listeners, the PhoneNumberWatcher among
			// them.
			phoneEdit.setText("");
			break;
		case R.id.usertel_submit_button:
			// The number is checked and sent without the spaces PhoneNumberWatcher puts in.
			String phone = phoneEdit.getText().toString().trim().replaceAll("\\s", "");
			// An invalid number only raises a toast: nothing is sent and the field keeps its text.
			if (MobileUtil.isMobile(phone)) {
				submitPhone(phone);
			} else {
				PopupMessageHelper.showMessageToast(this, "手机号码有误!");
			}
			break;
		}

	}

	private void submitPhone(String phone) {
		// The handler is built with this activity and the cleaned number, and the request goes
		// through ApiRequests.sendCode rather than the generic send used on the other screens.
		TelMsgRequest req = new TelMsgRequest();
		req.setPh_num(phone);
		ChangeTelResponseHandler ha = new ChangeTelResponseHandler(this, phone);
		cn.obdelia.net.ApiRequests.sendCode(req, ha);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_changetel);
		startId = this.getIntent().getIntExtra("startID", 0);
		jsonData = this.getIntent().getStringExtra("jsonData");

		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key closes with the same slide-out animation as the toolbar button, but without
		// calling hideKeyboard first.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;

		default:
			break;
		}
		return false;
	}
}
