/*
 * Entry screen shown before binding a set-top box. The bind button opens the QR scan screen, the
 * login button starts login with HomePageActivity, and close finishes with a slide animation. The
 * login button is hidden when the user is already logged in.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

/**
 * 绑定机顶盒前页面
 */
public class PreBindStbActivity extends BaseActivity implements View.OnClickListener {
	private Button bindButton;// 绑定机顶盒
	private Button loginButton;// 登录
	private ImageView closeButton;//关闭按钮

	// 初始化界面
	private void initViews() {
		bindButton = (Button) findViewById(R.id.btn_pre_bind);
		loginButton = (Button) findViewById(R.id.btn_pre_bind_login);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		//已登录则隐藏登录入口
		if (isLoggedIn()) {
			loginButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the default exit animation with the same slide used by the close button.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	// 响应点击事件，完成相应的操作逻辑
	@Override
	public void onClick(View view_) {
		Intent intent=null;
		switch (view_.getId()) {
		case R.id.iv_close://关闭按钮
		{
			this.finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		}
		case R.id.btn_pre_bind://绑定机顶盒
		{
			intent=new Intent(this, QRCodeScanNewActivity.class);
			this.startActivity(intent);
			break;
		}
		case R.id.btn_pre_bind_login://登录
		{
			startLoginWithClass(true,HomePageActivity.class);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_bind_stb);
		this.initViews();// 初始化界面
	}
}
