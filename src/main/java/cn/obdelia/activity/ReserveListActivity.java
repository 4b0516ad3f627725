/*
 * Shows the user's reservations as seven day tabs starting today, each tab paired with a ViewPager
 * page. onCreate builds seven placeholder pages and the pager, then calls requestReserves. The
 * response handler is given this activity, and showReserves reads the reserves field, so that
 * field must be set before it runs. showReserves fills in channel data, groups items by MMdd date
 * and rebuilds the tab strip. It stores each day's adapter and WeekHolder as tags on the tab's
 * views, which updateDayDots reads back for selectedDay. A broadcast receiver is registered only
 * between onResume and onPause.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.adapter.ReserveListAdapter;
import cn.obdelia.adapter.ViewPagerAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.ReserveListRequest;
import cn.obdelia.common.net.ReserveListResponse.Reserve;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.ChannelManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 预约列表
 */
public class ReserveListActivity extends BaseActivity implements View.OnClickListener {
	HorizontalScrollView topScroll;
	LinearLayout dayContainer;
	LinearLayout normalLayout;
	LinearLayout failedLayout;
	ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Day key used to match reservations to tabs; only month and day are compared, so a date one
	 * year later has the same key as today's.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd",
			Locale.CHINA);
	/**
	 * Weekday name in the Chinese locale; showReserves replaces any 星期 prefix with 周 before
	 * showing it.
	 */
	private SimpleDateFormat weekFormat = new SimpleDateFormat("E",
			Locale.CHINA);
	List<Reserve> reserves; // 所有预约信息
	private List<View> pageViews = new ArrayList<View>(); // ViewPager的所有页
	View[] week1Views = new View[7]; // 每天的tab顶部视图，其tag为该天的ListAdapter
	View[] week2Views = new View[7]; // 每天的tab顶部视图，其tag为该天的WeekHolder
	/**
	 * Tab index from 0 (today) to 6 whose dots updateDayDots recomputes.
	 */
	int selectedDay = 0; // 当前选中的Tab
	private int initialPage = -1; // 有预约的第一页
	/**
	 * Passed to every day's adapter; it is looked up in initViews, so showReserves must run after
	 * initViews.
	 */
	private View blackCover;

	/**
	 * Sends the list request; onCreate and a tap on the failure layout both call this, and the
	 * handler receives this activity for its result.
	 */
	final void requestReserves() {
		// 网络交互，获取预约列表数据，回调初始化数据.
		ApiRequests.getReserveList(new ReserveListRequest(),
				new ReserveListResponseHandler(this));
	}

	/**
	 * Rebuilds every tab from reserves, which must be non-null. Clearing dayContainer first keeps
	 * a repeated call from adding a second row of tabs, and initialPage is reset so it reflects
	 * only this pass.
	 */
	final void showReserves() {
		if (dayContainer != null) {
			dayContainer.removeAllViews();
		}
		initialPage = -1;
		// 填充数据，动态生成Tab、ViewPager（若某天没有预约，该页添加对应提示信息）中的各项数据
		for (int i = 0; i < reserves.size(); i++) {
			// Copies the channel name, small image URL and image size onto each reservation; items
			// whose channel id ChannelManager does not know keep their current fields.
			long chid = reserves.get(i).getChannelId();
			ChannelInfo channel = ChannelManager.getInstance().getChannelById(
					String.valueOf(chid));
			if (channel != null) {
				reserves.get(i).setChannelName(channel.getChannelName());
				reserves.get(i).setChannelImgUrl(channel.getImgUrlS());
				reserves.get(i).setHeight(channel.getImgHeightS());
				reserves.get(i).setWidth(channel.getImgWidthS());
			}
		}
		// Day offset i runs from 0 to 6, and each day adds i*86,400,000 ms to now, so i=2 formats
		// the date two days ahead. The int product stays in range, at most 518,400,000 for i=6.
		for (int i = 0; i < 7; i++) {
			// ListView数据
			List<Reserve> reserveList = new ArrayList<Reserve>();
			// 循环处理每天的数据，比较时间，获取当日的预约
			String now = dateFormat.format(System.currentTimeMillis()
					+ (i * 24 * 60 * 60 * 1000));
			String week;
			boolean hasUnplayed = false;
			week = weekFormat.format(System.currentTimeMillis()
					+ (i * 24 * 60 * 60 * 1000));
			// Scans the whole list once per day, so the work is 7 × reserves.size().
			for (int j = 0; j < reserves.size(); j++) {
				String dayStr = dateFormat
						.format(reserves.get(j).getStartTime());
				if (now.equals(dayStr)) {
					reserveList.add(reserves.get(j));
					// 判断该tab是否需要显示小红点
					if (!hasUnplayed
							&& reserves.get(j).getScheduleStatus() == 2
							|| reserves.get(j).getScheduleStatus() == 3) {
						hasUnplayed = true;
					}
					// 确定有数据的第一页
					if (initialPage == -1) {
						// Days are visited in ascending order, so initialPage ends as the lowest
						// day index with a match, or stays -1 when no reservation falls in the
						// seven days.
						initialPage = i;
					}
				}
			}
			// Tab本身的UI加载
			View tabView = LayoutInflater.from(this).inflate(
					R.layout.item_reserve_list_top, null, false);
			// Each tab is freshly inflated, and its two week text views carry the day's adapter
			// and holder as tags, so other methods can find them by day index.
			week1Views[i] = tabView.findViewById(R.id.tv_reserve_list_week_1);
			week2Views[i] = tabView.findViewById(R.id.tv_reserve_list_week_2);
			week1Views[0].setVisibility(View.VISIBLE);
			week2Views[0].setVisibility(View.GONE);
			ReserveListAdapter adapter = new ReserveListAdapter(this,
					blackCover);
			WeekHolder holder = new WeekHolder(tabView);
			week2Views[i].setTag(holder);
			week1Views[i].setTag(adapter); // 把tag全部动态添加，用于区分匹配不同的对象
			// Offsets 2 to 6 show the weekday name, offset 1 shows 明天, and offset 0 keeps whatever
			// text the layout supplies.
			if (i != 0 && i != 1) {
				holder.weekTexts1[i].setText(week.replace("星期", "周"));
				holder.weekTexts2[i].setText(week.replace("星期", "周"));
			} else if (i == 1) {
				holder.weekTexts1[i].setText("明天");
				holder.weekTexts2[i].setText("明天");
			}
			// An empty day hides both dots and puts the blank layout in its page slot; the pager
			// adapter is notified after pageViews changes.
			if (reserveList == null || reserveList.size() == 0) {
				holder.redDot.setVisibility(View.INVISIBLE);
				holder.greyDot.setVisibility(View.INVISIBLE);
				// 用户的某天列表没有预约数据的缺省页面
				View blankView = LayoutInflater.from(this).inflate(
						R.layout.activity_reserve_list_none, null, false);
				pageViews.set(i, blankView);
				pagerAdapter.notifyDataSetChanged();
			} else {
				holder.greyDot.setVisibility(View.VISIBLE);
				if (hasUnplayed) {
					holder.redDot.setVisibility(View.VISIBLE);
				}
				// A slot replaced by the blank layout on an earlier call has no list view, so the
				// list page is inflated again before the adapter is attached.
				ListView listView = (ListView) pageViews.get(i).findViewById(
						R.id.lv_reserve_list);
				if (listView == null) {
					pageViews.set(i, LayoutInflater.from(this).inflate(
							R.layout.activity_reserve_list_view_item, null, false));
					pagerAdapter.notifyDataSetChanged();
					listView = (ListView) pageViews.get(i).findViewById(
							R.id.lv_reserve_list);
				}
				listView.setAdapter(adapter);
				adapter.setReserves(reserveList);
			}
			// Stores the day index on the tab view for its click listener.
			tabView.setTag(i);
			tabView.setOnClickListener(new ReserveDayTabClickListener(this));
			dayContainer.addView(tabView);
		}
		// Opens the first day that has reservations. With none, initialPage is -1, which ViewPager
		// clamps to the first page.
		pager.setCurrentItem(initialPage);
	}

	/**
	 * Recomputes the dots for selectedDay only, using the reservations currently in that day's
	 * adapter. The red dot shows when any item has schedule status 2 or 3, and both dots hide when
	 * the list is empty. The tag arrays must already have been filled by showReserves.
	 */
	final void updateDayDots() {
		WeekHolder holder = (WeekHolder) week2Views[selectedDay].getTag();

		ReserveListAdapter adapter = (ReserveListAdapter) week1Views[selectedDay]
				.getTag();

		List<Reserve> reserves = adapter.getReserves();

		if (reserves.size() > 0) {
			for (int i = 0; i < reserves.size(); i++) {
				if (reserves.get(i).getScheduleStatus() == 2
						|| reserves.get(i).getScheduleStatus() == 3) {
					holder.redDot.setVisibility(View.VISIBLE);
					break;
				} else {
					// Reached only when no earlier item matched, so reaching the last item without
					// a match hides the red dot.
					if (i == reserves.size() - 1) {
						holder.redDot.setVisibility(View.INVISIBLE);
					}
				}
			}
		} else {
			// 当天列表没有数据不用显示
			holder.redDot.setVisibility(View.INVISIBLE);
			holder.greyDot.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Must run before requestReserves, because it creates the seven placeholder pages that
	 * showReserves reads and replaces by index.
	 */
	private void initViews() {
		blackCover=findViewById(R.id.black_cover);
		normalLayout = (LinearLayout) findViewById(R.id.ll_reserve_list_normal);
		failedLayout = (LinearLayout) findViewById(R.id.ll_reservelist_failed_loading);
		pager = (ViewPager) findViewById(R.id.vp_reserve_list);
		topScroll = (HorizontalScrollView) findViewById(R.id.hsl_reserve_list_top);
		dayContainer = (LinearLayout) findViewById(R.id.ll_reserve_list_scroll);
		// 设置抬头
		setTitleText("我的预约");
		getNavigationLeftButton().setOnClickListener(this);
		failedLayout.setOnClickListener(this);

		// 加载Page视图
		for (int i = 0; i < 7; i++) {
			View pageView = LayoutInflater.from(this).inflate(
					R.layout.activity_reserve_list_view_item, null, false);
			pageViews.add(pageView);
		}
		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new ReservePageChangeListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/** 预约更改后刷新界面的广播 */
	BroadcastReceiver networkReceiver = new ReserveRefreshReceiver(this);

	/**
	 * Holds a tab's dot images and its week text views; all seven entries of each array are filled
	 * with the same view from the tab, so any index reaches it.
	 */
	class WeekHolder {
		TextView[] weekTexts1 = new TextView[7];
		TextView[] weekTexts2 = new TextView[7];
		ImageView redDot;
		ImageView greyDot;

		public WeekHolder(View tabView) {
			redDot = (ImageView) tabView
					.findViewById(R.id.iv_reserve_list_top_red);
			greyDot = (ImageView) tabView
					.findViewById(R.id.iv_reserve_list_top_grey);
			for (int i = 0; i < weekTexts1.length; i++) {
				weekTexts1[i] = (TextView) tabView
						.findViewById(R.id.tv_reserve_list_week_1);
				weekTexts2[i] = (TextView) tabView
						.findViewById(R.id.tv_reserve_list_week_2);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Inside a parent activity, back is passed up to the parent. Otherwise the home page is
		// started first when it is not running, so closing this screen lands there.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			App app = App.getInstance();
			if (!app.isHomePageRunning()) {
				// Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
				app.startActivity(new Intent(app, HomePageActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			onBackPressed();
			break;
		case R.id.ll_reservelist_failed_loading:
			requestReserves();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_list);
		initViews();
		requestReserves();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Wrapped because unregistering a receiver that is not registered throws
			// IllegalArgumentException.
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume and removed on pause, so update broadcasts are handled only
		// while this screen is in the foreground.
		IntentFilter filter = new IntentFilter(
				"cn.obdelia.reservelist.update");
		registerReceiver(networkReceiver, filter);
	}
}
