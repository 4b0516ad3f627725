/*
 * Edits a set-top box's nickname and submits it through the shared RemoteController. The box id,
 * area id and current name arrive as intent extras, and the title bar's right text is wired to a
 * save listener.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.remote.RemoteController;

public class STBModifyNameActivity extends BaseActivity {

	EditText nameEdit;
	private String stbUserId;
	private String stbAreaId;
	private String stbName;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
	}

	/**
	 * Prefills the current name with the cursor at its end and opens the keyboard; an empty extra
	 * leaves the field blank.
	 */
	private void initNameEdit() {
		nameEdit = (EditText) findViewById(R.id.edit_modifystb_name);
		if (!TextUtils.isEmpty(stbName)) {
			nameEdit.setText(stbName);
			nameEdit.setSelection(stbName.length());
		}
		nameEdit.setFocusable(true);
		showKeyboard(nameEdit);
	}

 	private void initTitleBar() {
		setTitleWithBack("修改机顶盒名称");
		setRightTextVisible(true);
		getNavigationRightText().setOnClickListener(
				new StbModifyNameSaveListener(this));
	}

 	/**
 	 * Sets the callback before sending so the reply reaches this screen. The uid defaults to 0
 	 * when none is stored, and the name is sent exactly as typed, with no check for an empty value
 	 * here.
 	 */
 	final void submitStbName() {
		RemoteController.getController().setConnectionListener(new StbModifyNameCallback(this));
		showLoadingResId(R.string.loading);
		RemoteController
				.getController()
				.onStbBound(
						AppPreferences.getInstance(this).getUid(0L) + "",
						stbUserId, nameEdit.getText().toString(),
						stbAreaId);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_stb_name);
		stbUserId = getIntent().getStringExtra("stbUserId");
		stbAreaId = getIntent().getStringExtra("stbAreaId");
		stbName = getIntent().getStringExtra("stbName");
		initNameEdit();
		initTitleBar();
	}

}
