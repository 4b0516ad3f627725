package cn.obdelia.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

/**
 * 关于：应用图标、名称、当前版本号和使用条款入口。
 */
public class PersonalAboutRtvActivity extends BaseActivity implements View.OnClickListener {

	private void initViews() {
		setTitleText("关于");
		getNavigationLeftButton().setOnClickListener(this);
		ImageView iconView = (ImageView) findViewById(R.id.iv_about_icon);
		TextView nameView = (TextView) findViewById(R.id.tv_about_name);
		TextView versionView = (TextView) findViewById(R.id.tv_about_version);
		PackageManager pm = getPackageManager();
		iconView.setImageDrawable(getApplicationInfo().loadIcon(pm));
		nameView.setText(getApplicationInfo().loadLabel(pm));
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			versionView.setText("版本 " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// The running package is always installed; the row then stays empty.
			e.printStackTrace();
		}
		findViewById(R.id.rl_about_terms).setOnClickListener(this);
	}

	private void close() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			close();
			break;
		case R.id.rl_about_terms:
			startActivity(new Intent(this, UseTermsActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
