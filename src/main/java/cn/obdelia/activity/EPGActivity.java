/*
 * Shows one channel's program guide as fourteen day pages, running from seven days back to six
 * days ahead, with today at index 7. readIntent stores the channel id and the review-state
 * strings, and initDates builds the day keys and one empty list per day. loadEpgs then requests
 * the guide. parseEpgResponse puts each program into the list whose key matches its start day,
 * then builds the pager. The static epgsByDay, channelId, review strings and the two maps keyed by
 * position are shared with the static EpgDetailFragment, which reads them when it creates its
 * view. That is why initDates rebuilds the lists and clears both maps. A reservation result with
 * request code 100 marks the program in both the current day's list and that page's adapter.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.adapter.EpgListAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.EPGRequest;
import cn.obdelia.common.net.EPGResponse;
import cn.obdelia.datamodel.EPG;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.DateTimeFormatter;
import cn.obdelia.widget.EPGPagerTab;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

/**
 * 
 * @Description:频道节目单界面
 */

public class EPGActivity extends BaseActivity implements View.OnClickListener {
	private EPGPagerTab pagerTab;
	private ViewPager viewPager;
	private String[] keys;

	/**
	 * One list per day, in the same order as keys, so a pager position indexes both.
	 */
	public static List<List<EPG>> epgsByDay;

	/**
	 * Set to "0" when the intent has no channel id, so loadEpgs always has a value.
	 */
	private static String channelId; 

	private static String tvReviewState;
	private static String phReviewState;
	/**
	 * The index of the day passed in "date", or -1. exitWithAnimation uses it to pick the slide
	 * direction.
	 */
	private int targetDateIndex = -1;
	/**
	 * The page shown first. setupPager replaces -1 with 7, which is today.
	 */
	private int currentDateIndex = -1;
	
	/**
	 * Fragments cached by position. The map is static, so initDates clears it for each new screen.
	 */
	private static Map<Integer, EpgDetailFragment> detailFragments = new HashMap<Integer, EPGActivity.EpgDetailFragment>();
	
	/**
	 * Each day's adapter, stored when its fragment view is created, so markReserved can update the
	 * visible page.
	 */
	private static Map<Integer, EpgListAdapter> epgAdapters = new HashMap<Integer,EpgListAdapter>();
	
	private TextView titleView;
	
	private HighlightImageButton backButton;

	class EpgPageTransformer implements ViewPager.PageTransformer {
		private float minScale = 0.9f;
		private float minAlpha = 0.5f;

		@Override
		public void transformPage(View page, float position) {
			int pageWidth = page.getWidth();
			int pageHeight = page.getHeight();
			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				page.setAlpha(0);
			} else if (position <= 1) { // [-1,1]

				// Modify the default slide transition to shrink the page as well
				float scaleFactor = Math.max(minScale, 1 - Math.abs(position / 8));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				if (position < 0) {
					// Shifts the shrunk page back toward the center by the horizontal margin, less
					// half the vertical margin.
					page.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					page.setTranslationX(-horzMargin + vertMargin / 2);
				}

				// Scale the page down (between MIN_SCALE and 1)
				page.setScaleX(scaleFactor);
				page.setScaleY(scaleFactor);

				// Fade the page relative to its position.
				float factor = Math.max(minScale, 1 - Math.abs(position));
				page.setAlpha(minAlpha + (((factor - minScale) / (1 - minScale)) * (1 - minAlpha)));

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				page.setAlpha(0);
			}
		}
	}

	/**
	 * 
	 * @Description:ViewPager适配器
	 */
	public class EpgPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public EpgPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when no fragment for that position is
			// attached; the cache hands back the same instance when it does.
			EpgDetailFragment fragment = detailFragments.get(position);
			
			LogUtil.d("position:"+ position +"Fragment = "+detailFragments.get(position));
			
			if (fragment == null){
				LogUtil.d("position:"+ position +"Fragment = new EPGDetailFragment");
				fragment = new EpgDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				fragment.setArguments(bundle);
				detailFragments.put(position, fragment);
			}
			
			return fragment;
		}

		@Override
		public int getCount() {
			// Always 14 pages, one per day key.
			return keys.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return keys[position];
		}

	}

	public static class EpgDetailFragment extends Fragment {
		private int position;
		private ListView listView;
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		private EpgListAdapter epgAdapter;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			position = getArguments().getInt("position");
			LogUtil.d("pagerPosition:" + position );
			epgAdapter = new EpgListAdapter(getActivity(), channelId, epgsByDay.get(position));
			// Stored even for an empty day. markReserved's range check keeps such a page's adapter
			// from being used, because the day has no rows.
			epgAdapters.put(position, epgAdapter);
			epgAdapter.setChannelName(phReviewState);
			epgAdapter.setDateString(tvReviewState);
			
			int count = epgsByDay.get(position).size();
			
			// A day with no programs shows the "no result" layout instead of a list.
			if (count != 0) {
				View rootView = inflater.inflate(R.layout.fragment_epg, null);
				listView = (ListView) rootView.findViewById(R.id.lv_epg_info);
				listView.setAdapter(epgAdapter);
				
				//滚动到当前正在播放的节目单
				if (position == 7) {
					for (int i = 0; i < count; i++) {
						EPG epg = epgsByDay.get(position).get(i);
						if (DateTimeFormatter.isWithinRange(epg.getStartTime(), epg.getEndTime())) {
							listView.setSelection(i);
							break;
						}
					}
                    epgAdapter.notifyDataSetChanged();
				}

				
				return rootView;

			} else {
				View rootView = inflater.inflate(R.layout.tv_no_result, null);
				TextView tv_no_result = (TextView) rootView.findViewById(R.id.tv_no_result); 
				tv_no_result.setText("暂无节目信息");
				return rootView;
			}
			
						
		}
	}

	/**
	 * Programs whose formatted start day matches no key are dropped. A failed or unsuccessful
	 * response leaves the pager unbuilt, and parse errors are caught and printed.
	 */
	final void parseEpgResponse(String jsonStr) {
		try {
			EPGResponse response = JSON.parseObject(jsonStr, EPGResponse.class);
			if (response != null && response.isSuccess()) {
				for (EPG epg : response.getEpgs()) {
				    String epgDay = DateTimeFormatter.formatMonthDay(epg.getStartTime());
				    if(epg.getEpgName() == null);
					for (int i = 0; i < keys.length; i++) {
						if (epgDay.equals(keys[i])) {
							epgsByDay.get(i).add(epg);
						}
					}
				}
				setupPager();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initAll() {
		findViews();
		readIntent();
		bindListeners();
		loadEpgs();
	}
	
	private void readIntent(){
		String cid = getIntent().getStringExtra("channelId");
		if(!StringUtil.isNullOrEmpty(cid)){
			channelId = cid;
		}else{
			channelId = "0";
		}
		String titleString = getIntent().getStringExtra("channelName");
		titleView.setText(titleString);
		
		tvReviewState = getIntent().getStringExtra("tvReviewState");
		phReviewState = getIntent().getStringExtra("phReviewState");
		// Must run before the date lookup below, because that lookup searches keys.
		initDates();//init keys and epgsByDay
		// Example: a "date" of yesterday formats to keys[6], so both indexes become 6.
		long date = getIntent().getLongExtra("date",-1);
		if(date != -1){
			String compareDate = DateTimeFormatter.formatMonthDay(date);
			if(compareDate != null){
				for (int i = 0; i < keys.length; i++) {
					if (compareDate.equals(keys[i])) {
						targetDateIndex = i;
						currentDateIndex = i;
						break;
					}
				}
			}
		}
	}
	
	private void findViews() {
		View navaView = findViewById(R.id.navi_title_epg);
		titleView = (TextView) navaView.findViewById(R.id.navi_reward_textView);
		backButton = (HighlightImageButton) navaView.findViewById(R.id.navi_reward_left_button);
		pagerTab = (EPGPagerTab) findViewById(R.id.tabs_epg);
		viewPager = (ViewPager) findViewById(R.id.pager_epg);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(this);
	}
    private void initDates(){
        epgsByDay = new ArrayList<List<EPG>>();
        detailFragments.clear();
        epgAdapters.clear();
        final int DAYS = 14;
        String[] tabWeekTitle = new String[DAYS];
        keys = new String[DAYS];
        int i=0;
		// d runs from -7 to 6, so index i = d + 7 and today (d = 0) lands at 7.
		for (int d = -7; d < 7; d++) {
			if(d == 0){
				tabWeekTitle[i] = "今天";
			}else{
				tabWeekTitle[i] = DateTimeFormatter.getShortWeekdayOffset(System.currentTimeMillis(),d);
			}
			keys[i] = DateTimeFormatter.formatDateOffset(System.currentTimeMillis(), d);
			List<EPG> epglist = new ArrayList<EPG>();
			epgsByDay.add(epglist);
			i++;
		}
		// The tab strip gets the date keys and the weekday labels for the same fourteen slots.
		pagerTab.setTabMonthTitle(keys);
		pagerTab.setTabWeekTitle(tabWeekTitle);
    }
	
	private void loadEpgs() {
		LogUtil.i("从网络加载EPG---");
		EPGRequest epgRequest = new EPGRequest();
		if(!StringUtil.isNullOrEmpty(channelId)){
			epgRequest.setChannel_id(Long.parseLong(channelId));
		}
		ApiRequests.getDoubleSevenEpg(epgRequest, new EpgResponseHandler(this));
	}

	private void setupPager() {
		EpgPagerAdapter pageAdapter = new EpgPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pageAdapter);
		// Leaves a 4 dp gap between neighbouring pages.
		viewPager.setPageMargin(DensityUtil.dip2px(4));
		viewPager.setPageTransformer(true, new EpgPageTransformer());
		pagerTab.setViewPager(viewPager);
		// Without a matching date from the intent, the pager opens on today.
		if(currentDateIndex == -1){
			currentDateIndex = 7;
		}
		viewPager.setCurrentItem(currentDateIndex);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epg);
		initAll();
	}

	/**
	 * super is not called, so no fragment or view state is saved. Pages are rebuilt from a fresh
	 * load.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不保存页面状态
	}

	private void exitWithAnimation(){
		finish();
		// A target before today (index below 7) slides the other way. For example, opening for
		// three days ago gives index 4.
		if(targetDateIndex != -1 && targetDateIndex < 7){
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}else{
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
	
	@Override
	public void onBackPressed() {
		exitWithAnimation();
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_reward_left_button:
			exitWithAnimation();
			break;

		default:
			break;
		}
	}

    /**
     * 节目单预约成功回调
     */
    public void markReserved(int position){
        // The position is an index into the list of the page currently shown. Anything outside 0
        // to size - 1, including the -1 default, is ignored.
        List<EPG> currentEpgs = epgsByDay.get(viewPager.getCurrentItem());
        if(position >= 0 && position < currentEpgs.size()){
        	LogUtil.d("onActivityResult-------position:" + position + " name:" + currentEpgs.get(position).getEpgName());
            currentEpgs.get(position).setReverseState(1);
            epgAdapters.get(viewPager.getCurrentItem()).markReserved(position);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d("onActivityResult-------requestCode:" + requestCode + " resultCode:" + resultCode);
		switch (requestCode) {
		case 100:
			// 预约节目成功返回的数据
			if (resultCode == RESULT_OK) {
                // -1 when the result carries no position, which markReserved then ignores.
                int position = data.getIntExtra("position",-1);
                this.markReserved(position);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
