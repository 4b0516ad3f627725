package cn.obdelia.activity;

import android.content.Context;
import android.os.Bundle;

import cn.obdelia.base.BaseActivity;

/**
 * 播放器页面的基类。播放器控件把自己的 Context 转成本类，在控制栏出现或消失时通知页面，页面随之显示或隐藏
 * 信息栏。
 */
public abstract class BasePlayerActivity extends BaseActivity {

	/**
	 * The activity itself, set in onCreate before the subclass builds its views.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
	}

	/**
	 * 控制栏显示时，同时显示信息栏
	 */
	public void onControlsShown() {
		showInfoLayout();
	}

	/**
	 * 控制栏隐藏时，同时隐藏信息栏
	 */
	public void onControlsHidden() {
		hideInfoLayout();
	}

	/**
	 * 隐藏信息栏
	 */
	public abstract void hideInfoLayout();

	/**
	 * 显示信息栏
	 */
	public abstract void showInfoLayout();
}
