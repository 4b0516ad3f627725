package cn.obdelia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.fragment.FragmentFactory;

/**
 * 全屏遥控器。从悬浮遥控按钮的位置（extra "left"/"top"/"right"/"bottom"）展开，
 * 左右滑动切换三页：遥控器、换台、语音换台。关闭时缩回按钮的位置再结束。
 */
public class NewRemoteControlActivity extends BaseActivity {

	/**
	 * 遥控器、换台、语音换台，与 FragmentFactory 的下标一致。
	 */
	private static final int PAGE_COUNT = 3;

	private static final long ANIMATION_MILLIS = 300;

	private View rootLayout;
	private ViewPager viewPager;
	private FragmentFactory fragmentFactory = new FragmentFactory();
	private int buttonLeft;
	private int buttonTop;
	private int buttonRight;
	private int buttonBottom;
	private boolean closing;

	private class RemotePagerAdapter extends FragmentPagerAdapter {

		RemotePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentFactory.getFragment(position);
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}
	}

	/**
	 * Scales the whole screen between the button's bounds and full size. The button bounds are in
	 * the caller's content coordinates; without them the screen grows from its centre.
	 */
	private Animation buildAnimation(boolean expand) {
		int width = rootLayout.getWidth() > 0 ? rootLayout.getWidth() : AppConfig.screenWidth;
		int height = rootLayout.getHeight() > 0 ? rootLayout.getHeight() : AppConfig.screenHeight;
		float scaleX = 0f;
		float scaleY = 0f;
		float dx = 0f;
		float dy = 0f;
		if (buttonRight > buttonLeft && buttonBottom > buttonTop && width > 0 && height > 0) {
			scaleX = (float) (buttonRight - buttonLeft) / width;
			scaleY = (float) (buttonBottom - buttonTop) / height;
			// The scaled screen starts at the button's top left corner.
			dx = buttonLeft;
			dy = buttonTop;
		} else {
			dx = width / 2f;
			dy = height / 2f;
		}
		AnimationSet set = new AnimationSet(true);
		if (expand) {
			set.addAnimation(new ScaleAnimation(scaleX, 1f, scaleY, 1f));
			set.addAnimation(new TranslateAnimation(dx, 0f, dy, 0f));
		} else {
			set.addAnimation(new ScaleAnimation(1f, scaleX, 1f, scaleY));
			set.addAnimation(new TranslateAnimation(0f, dx, 0f, dy));
		}
		set.setDuration(ANIMATION_MILLIS);
		set.setFillAfter(true);
		return set;
	}

	/**
	 * 关闭遥控器：先缩回悬浮按钮，动画结束后再结束页面。各页的返回按钮都调用它。
	 */
	public void closeWithAnimation() {
		if (closing) {
			return;
		}
		closing = true;
		Animation animation = buildAnimation(false);
		animation.setAnimationListener(new FinishOnAnimationEnd(this));
		rootLayout.startAnimation(animation);
	}

	@Override
	public void finish() {
		super.finish();
		// The shrink animation already took the screen away.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_remote_control);
		buttonLeft = getIntent().getIntExtra("left", 0);
		buttonTop = getIntent().getIntExtra("top", 0);
		buttonRight = getIntent().getIntExtra("right", 0);
		buttonBottom = getIntent().getIntExtra("bottom", 0);
		rootLayout = findViewById(R.id.rl_remote_control_root);
		viewPager = (ViewPager) findViewById(R.id.vp_remote_control);
		// All three pages stay alive, so switching does not rebuild the channel lists.
		viewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
		viewPager.setAdapter(new RemotePagerAdapter(getSupportFragmentManager()));
		if (savedInstanceState == null) {
			rootLayout.startAnimation(buildAnimation(true));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
