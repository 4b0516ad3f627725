package cn.obdelia.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.widget.SlipButton;

import totem.widget.HighlightImageButton;

/**
 * 省流量模式开关。开启后在移动网络下加载较小的节目图片；每次切换立即保存。
 */
public class SaveMobileDataActivity extends BaseActivity {

	private HighlightImageButton backButton;
	private SlipButton saveDataSwitch;

	private void initViews() {
		((TextView) findViewById(R.id.navigation_title_textView)).setText("省流量模式");
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		saveDataSwitch = (SlipButton) findViewById(R.id.splitbt_save_mobiledata);
		// The switch starts from the stored setting, before the listener is attached.
		saveDataSwitch.setChecked(AppPreferences.getInstance(this).isOpenSaveMobileData());
		backButton.setOnClickListener(new SaveMobileDataCloseListener(this));
		saveDataSwitch.setOnCheckedChangeListener(new SaveMobileDataCheckListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_mobile_data);
		initViews();
	}
}
