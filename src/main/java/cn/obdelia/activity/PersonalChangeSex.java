/*
 * Lets the user pick male (1) or female (2) and saves the choice to the server. A click moves the
 * check mark at once and sends a request only when the choice differs from the stored gender.
 * Success writes the new value to the preferences. Failure redraws the mark from the stored value
 * and shows a toast.
 */
package cn.obdelia.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.net.ApiClient;
import cn.obdelia.api.HttpResponseHandler;
import cn.obdelia.api.HttpResult;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.EditInfoRequest;

/**
 * 编辑个人信息性别设置页面
 */
public class PersonalChangeSex extends BaseActivity implements View.OnClickListener {
	TextView maleView;// 男
	TextView femaleView;// 女
	AppPreferences userSession;

	// 编辑保存性别
	private void saveGender(final int gender) {
		EditInfoRequest request = new EditInfoRequest();
		request.setGender(gender);
		ApiClient.editUserInfo(request, new HttpResponseHandler<Void>() {
			@Override
			public void onSuccess(HttpResult<Void> httpResult) {
				// Preferences change only after the server accepts, so the stored value always
				// matches the last confirmed choice.
				userSession.setGender(gender);
			}

			@Override
			public void onFailure(int statusCode, String entity) {
				// Undoes the mark moved by the click, since the stored gender did not change.
				showStoredGender();
				Toast.makeText(PersonalChangeSex.this, R.string.update_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 点击选择后，高亮显示
	private void highlightSelected(TextView v) {
		Drawable d = getResources().getDrawable(R.drawable.ok);// 获取图片资源
		// setCompoundDrawables uses the drawable's bounds as given, so they are set to its natural
		// size first.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());// 图片边界
		v.setCompoundDrawablePadding(0);// 设置图片边距
		v.setCompoundDrawables(null, null, d, null);// 添加图片
	}

	// 初始化界面
	private void initViews() {
		userSession = AppPreferences.getInstance(this);
		setTitleText("性别");// 标题
		maleView = (TextView) findViewById(R.id.tv_person_sex_male);
		femaleView = (TextView) findViewById(R.id.tv_person_sex_female);
		maleView.setOnClickListener(this);
		femaleView.setOnClickListener(this);
		
		showStoredGender();

		getNavigationLeftButton().setOnClickListener(this);
	}

	private void showStoredGender() {
		// With no stored gender the default 2 applies, so female is marked.
		if (1 == userSession.getGender(2)) {
			highlightSelected(maleView);
			femaleView.setCompoundDrawables(null, null, null, null);
		} else {
			highlightSelected(femaleView);
			maleView.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_left_button: {
			finish();
		}
			break;
		case R.id.tv_person_sex_male: {
			highlightSelected(maleView);
			femaleView.setCompoundDrawables(null, null, null, null);
			// The default here is 0, so when nothing is stored even a click on the marked row
			// sends a save.
			if (userSession.getGender(0) != 1) {
				saveGender(1);
			}
		}
			break;
		case R.id.tv_person_sex_female: {
			highlightSelected(femaleView);
			maleView.setCompoundDrawables(null, null, null, null);
			if (userSession.getGender(0) != 2) {
				saveGender(2);
			}
		}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_change_sex);
		initViews();
	}

}
