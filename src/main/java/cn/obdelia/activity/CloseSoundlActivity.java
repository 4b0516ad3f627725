/*
 * Shows a silent-mode screen with one slide switch whose starting state is read from the stored
 * preferences. onCreate inflates the layout, initViews finds the views and sets the switch, and
 * bindListeners then attaches handler objects, each given this activity, to the back button and
 * the switch.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.widget.SlipButton;

import totem.widget.HighlightImageButton;

public class CloseSoundlActivity extends BaseActivity {
	private HighlightImageButton backButton;
	private SlipButton soundSwitch;

	private void initViews() {
		View title = findViewById(R.id.title_close_sound);
		TextView titleText = (TextView) title.findViewById(R.id.navi_reward_textView);
		titleText.setText("静默模式");
		backButton = (HighlightImageButton) title.findViewById(R.id.navi_reward_left_button);
		soundSwitch = (SlipButton) findViewById(R.id.splitbt_close_sound);
		// The switch starts from the saved setting, so it reflects the stored value each time the
		// screen opens.
		soundSwitch.setChecked(AppPreferences.getInstance(CloseSoundlActivity.this).isCloseCoundAndVibrator());
	}

	private void bindListeners() {
		// Needs initViews first, which assigns backButton and soundSwitch.
		backButton.setOnClickListener(new CloseSoundBackListener(this));
		soundSwitch.setOnCheckedChangeListener(new CloseSoundCheckListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		// finish and the slide animation run before the default back handling.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_close_sound);
		initViews();
		bindListeners();
	}
}
