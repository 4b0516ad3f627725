package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.fragment.LotteryFragment;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.LotteryLazyViewPager;
import cn.obdelia.widget.PagerSlidingTabStrip;

/**
 * 我的礼券：观影券和抽奖券两页。 A "lottery_id" extra opens the ticket page on that ticket (-1 after a
 * ticket was deleted); without it the movie vouchers show first. On the ticket page the right
 * navigation button deletes the selected ticket, and back first closes its detail (both handled by
 * LotteryFragment through the "backclicked" broadcast).
 */
public class LotteryActivity extends BaseActivity implements View.OnClickListener {

	/** 观影券 */
	static final int PAGE_MOVIE = 0;
	/** 抽奖券 */
	static final int PAGE_TICKET = 1;

	private LotteryLazyViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private long lotteryId;

	private void initViews() {
		setTitleText("我的礼券");
		getNavigationLeftButton().setOnClickListener(this);
		setRightButtonVisible(false);
		viewPager = (LotteryLazyViewPager) findViewById(R.id.vp_lottery);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_lottery);
		tabStrip.setOnPageChangeListener(new LotteryPageChangeListener(this));
		viewPager.storeAdapter(new LotteryPagerAdapter(getSupportFragmentManager()));
		viewPager.attachTabStrip(tabStrip, getIntent().hasExtra("lottery_id") ? PAGE_TICKET : PAGE_MOVIE);
	}

	/**
	 * Coming straight from a redemption that gave a ticket, a note tells where the ticket went.
	 */
	private void showRedeemedNote() {
		if (ConfirmOrderActivitySuccess.class.getSimpleName().equals(getIntent().getStringExtra("lastActivity"))) {
			ConfirmDialog2 dialog = new ConfirmDialog2(this, "兑换成功，礼券已放入“我的礼券”");
			dialog.hideButtons();
			dialog.setConfirmButton("知道了", new LotteryDialogCloseListener(this, dialog));
			dialog.show();
		}
	}

	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		// The ticket page decides itself: it closes an open ticket, or leaves for the home screen.
		if (viewPager.getCurrentItem() == PAGE_TICKET) {
			sendBroadcast(new Intent("backclicked").putExtra("cmd", "backClick"));
		} else {
			finishWithAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_tabs);
		lotteryId = getIntent().getLongExtra("lottery_id", 0);
		initViews();
		showRedeemedNote();
	}

	/**
	 * 观影券和抽奖券两页
	 */
	class LotteryPagerAdapter extends FragmentPagerAdapter {

		private final String[] titles = { "观影券", "抽奖券" };

		LotteryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == PAGE_TICKET) {
				return LotteryFragment.newInstance(lotteryId);
			}
			return MovieLotteryFragment.newInstance();
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
