package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.fragment.GuidePageFragment;

/**
 * 首次启动的引导页。WelcomePage 在存储的引导版本低于 GUIDE_VERSION 时打开它。
 * 翻完引导页后进入登录（未登录）或首页（已登录）。引导页把自己放进
 * BaseActivity.finishedActivities，登录、注册和绑定流程见到它时结束后都回到首页。
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 当前引导内容的版本。存储的版本低于它时，下次启动会再显示一次引导。
	 */
	public static final int GUIDE_VERSION = 1;

	/**
	 * Picture and caption of each page, by pageIndex.
	 */
	private static final int[] PAGE_IMAGES = { R.drawable.guide_page_1, R.drawable.guide_page_2,
			R.drawable.guide_page_3 };
	private static final int[] PAGE_DESCS = { R.drawable.guide_desc_1, R.drawable.guide_desc_2,
			R.drawable.guide_desc_3 };

	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	private Button enterButton;
	private GuidePageFragment[] pages = new GuidePageFragment[PAGE_IMAGES.length];

	/**
	 * 引导页适配器。页面的视图在 finishUpdate 执行完片段事务之后才存在，所以图片在那里设置。
	 */
	private class GuidePagerAdapter extends FragmentPagerAdapter {

		GuidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			GuidePageFragment page = new GuidePageFragment();
			Bundle args = new Bundle();
			args.putInt("pageIndex", position);
			page.setArguments(args);
			pages[position] = page;
			return page;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page restored by the FragmentManager does not pass through getItem.
			Object page = super.instantiateItem(container, position);
			pages[position] = (GuidePageFragment) page;
			return page;
		}

		@Override
		public int getCount() {
			return PAGE_IMAGES.length;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			for (int i = 0; i < pages.length; i++) {
				if (pages[i] != null && pages[i].getView() != null) {
					bindPage(pages[i].getView(), i);
				}
			}
		}
	}

	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			selectDot(position);
			// The way out is offered on the last page only.
			if (position == PAGE_IMAGES.length - 1) {
				enterButton.setVisibility(View.VISIBLE);
			} else {
				enterButton.setVisibility(View.GONE);
			}
		}
	}

	private void bindPage(View pageView, int pageIndex) {
		ImageView image = (ImageView) pageView.findViewById(R.id.guide_item_imageview);
		ImageView desc = (ImageView) pageView.findViewById(R.id.image_guide_imgdesc);
		image.setImageResource(PAGE_IMAGES[pageIndex]);
		desc.setImageResource(PAGE_DESCS[pageIndex]);
	}

	private void initDots() {
		dotsLayout.removeAllViews();
		int size = getResources().getDimensionPixelSize(R.dimen.guide_dot_size);
		for (int i = 0; i < PAGE_IMAGES.length; i++) {
			ImageView dot = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = size / 2;
			params.rightMargin = size / 2;
			dot.setImageResource(R.drawable.guide_dot);
			dotsLayout.addView(dot, params);
		}
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			dotsLayout.getChildAt(i).setSelected(i == position);
		}
	}

	/**
	 * 离开引导：记下已看过的引导版本，已登录进首页，否则进登录页。
	 * 引导页留在 finishedActivities 里，登录或注册完成后由那些页面把它关掉并打开首页。
	 */
	private void leaveGuide() {
		AppPreferences.getInstance(this).setGuideVersion(GUIDE_VERSION);
		if (isLoggedIn()) {
			startActivity(new Intent(this, HomePageActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			finish();
		} else {
			if (!finishedActivities.contains(this)) {
				finishedActivities.add(this);
			}
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_guide_enter) {
			leaveGuide();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_guide_dots);
		enterButton = (Button) findViewById(R.id.btn_guide_enter);
		enterButton.setOnClickListener(this);
		enterButton.setVisibility(View.GONE);
		initDots();
		viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishedActivities.contains(this)) {
			finishedActivities.remove(this);
		}
	}
}
