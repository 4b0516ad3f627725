/*
 * onResume registers the jump receiver and posts to networkHandler. That handler either waits on a
 * thread for box info and then requests the home recommendations, or reparses the cached response.
 * Replies reach parseVodResponse, which builds categories for the pager, writes the body to local
 * file "5" and records the refresh time. savedTime holds the area id seen at creation, and a
 * change in the stored id forces a reload and a pager reset. Helper classes in this package read
 * and write its package-private fields directly.
 */
package cn.obdelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.LoginActivity;
import cn.obdelia.activity.SelectCityActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.VodProgRecoResponse;
import cn.obdelia.datamodel.ProgramCategory;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.CurrentTabPageIndicator;
import cn.obdelia.widget.FadeInImageListener;
import cn.obdelia.widget.LazyViewPager;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.FileUtil;
import totem.util.LogUtil;
import totem.widget.HighlightImageButton;

/**
 * Shows VOD categories in a pager when PlaybackUtil.isStbBound is true, otherwise the not-bound
 * image panel. onResume and hideLoadFailTip keep that same split.
 */
public class VodFragment extends Fragment {
	Context context;
	RemoteController boxManager;
	ChannelManager boxInfoCache;
	private LazyViewPager vodPager;
	private CategoryPagerAdapter categoryAdapter;
	CurrentTabPageIndicator categoryIndicator;
	private HighlightImageButton searchButton;
	/**
	 * Null until the first successful parse, and assigned only in applyCategories. The pager
	 * adapter and the jump receiver read it directly.
	 */
	List<ProgramCategory> categories;
	AppPreferences userState;
	private View rootView;
	ProgressBar loadingBar;
	private LinearLayout loadFailTip;
	LinearLayout emptyLayout;
	/**
	 * Set from the server's hasVod. NetworkCheckHandler loads the cached response only when it is
	 * 1.
	 */
	int hasVod;

	TextView notBindTitle;
	TextView notBindBrief;
	private ScrollView notBindScroll;
	private GridView notBindGrid;
	private Button bindButton;
	NotBindAdapter notBindAdapter;
	private DisplayImageOptions imageOptions;

	/**
	 * Category position last chosen in the indicator; reset to 0 when the area id changes.
	 */
	int selectedIndex;
	/**
	 * Zero until a response is handled with record true; needsReload treats zero as due.
	 */
	private long lastRefreshTime;
	private final long shortRefreshMs = 60 * 1000L;// 1 min
	/**
	 * needsReload forces a reload once this much time has passed since the last recorded refresh.
	 */
	private final long dayMs = 24 * 60 * 60 * 1000L;
	/**
	 * Area id read at creation. isSavedTimeValid compares it with the stored id, and it is re-read
	 * after a load that follows a change.
	 */
	long savedTime;
	HomePageActivity homeActivity;

	private String jumpAction = "jumptothevodclassify";

	/**
	 * Registered on each onResume and unregistered in onPause.
	 */
	private BroadcastReceiver jumpReceiver = new CategoryJumpReceiver(this);

	private Handler networkHandler;

	public VodFragment() {
		boxManager = RemoteController.selectController();
	}

	/**
	 * The activity is cast to HomePageActivity, so this fragment must be hosted by one. The
	 * adapter uses the child fragment manager, so category pages are nested fragments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("fragment_life", "onCreate");
		homeActivity = (HomePageActivity) getActivity();
		context = getActivity();
		boxInfoCache = ChannelManager.getInstance();
		userState = App.getPreferences();
		savedTime = userState.getAreaId(0);
		networkHandler = new NetworkCheckHandler(this);
		categoryAdapter = new CategoryPagerAdapter(getChildFragmentManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_vod, null);
		initViews();
		bindListeners();
		return rootView;
	}

	private void initViews() {
		searchButton = (HighlightImageButton) rootView
				.findViewById(R.id.btn_homepage_navi_search);
		notBindScroll = (ScrollView) rootView.findViewById(R.id.fl_not_bind);
		vodPager = (LazyViewPager) rootView.findViewById(R.id.vod_pager);
		categoryIndicator = (CurrentTabPageIndicator) rootView
				.findViewById(R.id.tabs_homepage_vod_pinned_category);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_vod_loading);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty_vod);
		loadFailTip = (LinearLayout) rootView
				.findViewById(R.id.readtv_load_fail_tip);
		// If the view is recreated while categories are still in memory, the pager is rebound at
		// once to the saved selection instead of waiting for a new response.
		if (categories != null) {
			vodPager.setAdapter(categoryAdapter);
			categoryIndicator.setViewPager(vodPager, selectedIndex);
			categoryAdapter.notifyDataSetChanged();
		}

		/**
		 * 未绑定控件
		 */
		notBindTitle = (TextView) rootView
				.findViewById(R.id.tv_vod_not_bind_title);
		notBindBrief = (TextView) rootView
				.findViewById(R.id.tv_vod_not_bind_brief);
		bindButton = (Button) rootView.findViewById(R.id.btn_vod_not_bind_tobind);
		notBindGrid = (GridView) rootView.findViewById(R.id.gv_vod_not_bind);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();

		notBindAdapter = new NotBindAdapter();
		notBindGrid.setAdapter(notBindAdapter);

		// The not-bound images are fetched only when isStbBound returns false.
		if (!PlaybackUtil.isStbBound((Context) getActivity())) {
			requestNotBindInfo();
			notBindScroll.setVisibility(View.VISIBLE);
		}

		homeActivity.showRemoteButton();
	}

	public void bindListeners() {
		searchButton.setOnClickListener(new SearchClickListener(this));
		emptyLayout.setOnTouchListener(new EmptyTouchBlocker(this));
		categoryIndicator.setOnCategorySelectedListener(
				new CategorySelectListener(this), selectedIndex);
		notBindGrid.setOnItemClickListener(new NotBindItemClickListener(this));
		bindButton.setOnClickListener(new ForwardingClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!PlaybackUtil.isStbBound((Context) getActivity())) {
			categoryIndicator.setVisibility(View.INVISIBLE);
			notBindScroll.setVisibility(View.VISIBLE);
			vodPager.setVisibility(View.GONE);
		} else {
			categoryIndicator.setVisibility(View.VISIBLE);
			vodPager.setVisibility(View.VISIBLE);
			notBindScroll.setVisibility(View.GONE);
		}
		// The search button margin also depends on bound state, so it is refreshed on each resume.
		updateSearchMargin();
		IntentFilter filter = new IntentFilter();
		filter.addAction(jumpAction);
		// jumpReceiver is registered on every resume and unregistered in onPause.
		getActivity().registerReceiver(jumpReceiver, filter, AppConfig.BROADCAST_PERMISSION, null);
		networkHandler.sendEmptyMessage(0);
		// When the area id changed and categories exist, the selection returns to the first tab
		// and the pager is reset. For example, savedTime 3 with a stored id of 5 resets to tab 0.
		if (isSavedTimeValid(savedTime) && categories != null
				&& categories.size() > 0) {
			selectedIndex = 0;
			categoryIndicator.resetViewPager(vodPager, selectedIndex);
			categoryIndicator
					.setOnPageChangeListener(new FilterCloseOnPageListener(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(jumpReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cached response file "5" is deleted.
		FileUtil.deleteFile(context, "5");
	}

	/**
	 * True when nothing is loaded, no refresh was recorded, the area id changed, or at least dayMs
	 * has passed. A refresh 25 hours ago gives 90,000,000 ms, which is at least 86,400,000 ms, so
	 * it reloads.
	 */
	public boolean needsReload() {
		return (categories == null) || (lastRefreshTime == 0)
				|| isSavedTimeValid(savedTime)
				|| System.currentTimeMillis() - lastRefreshTime >= dayMs;
	}

	/**
	 * Shows loading and hides the empty layout, then polls on a new thread. BoxInfoWaiter finishes
	 * only by messaging boxReadyHandler.
	 */
	final void waitForBoxInfo() {
		homeActivity.showLoading();
		emptyLayout.setVisibility(View.GONE);
		(new Thread(new BoxInfoWaiter(this))).start();
	}

	/**
	 * Created as a field initializer, so it binds to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler boxReadyHandler = new BoxReadyHandler(this);

	final void requestVodList() {
		BaseRequest request = new BaseRequest();
		ApiRequests.getHomeRecommend(request, new VodRecoResponseHandler(this));
	}

	/**
	 * Reparses the last saved response with record false, so lastRefreshTime stays unchanged.
	 */
	final void loadCachedVod() {
		LogUtil.i("从本地vod加载数据");
		String content = FileUtil.readFile(context, "5");
		parseVodResponse(content, false);
	}

	/**
	 * record decides whether a handled response updates lastRefreshTime, even one that failed or
	 * threw. On success, categories are rebuilt only when none exist or the area changed. The body
	 * is then cached in file "5", and after an area change savedTime is re-read so later checks
	 * see no change.
	 */
	final void parseVodResponse(String responseJson, boolean record) {
		try {
			VodProgRecoResponse response = JSON.parseObject(responseJson,
					VodProgRecoResponse.class);
			if ((response == null) || !response.isSuccess()) {
				if (response != null) {
					PopupMessageHelper.showMessageToast(getActivity(),
							response.getMessage());
				}
				recordRefreshTime(record);
			} else {
				if (categories == null || isSavedTimeValid(savedTime)) {
					applyCategories(response);
				}
				categoryIndicator.setVisibility(View.VISIBLE);
				recordRefreshTime(record);
				FileUtil.writeFile(context, "5", responseJson);
				if (isSavedTimeValid(savedTime)) {
					savedTime = userState.getAreaId(-1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			recordRefreshTime(record);
		}
	}

	/**
	 * Returns true when the stored area id, read with default 0, differs from time. savedTime 3
	 * against a stored 5 gives true; 5 against 5 gives false.
	 */
	boolean isSavedTimeValid(long time) {
		return time != userState.getAreaId(0);
	}

	/**
	 * Shows the failure tip and hides both the indicator and the not-bound panel. The visibility
	 * check makes repeated calls do nothing.
	 */
	final void showLoadFailTip() {
		if (loadFailTip.getVisibility() != View.VISIBLE) {
			loadFailTip.setVisibility(View.VISIBLE);
			categoryIndicator.setVisibility(View.INVISIBLE);
			notBindScroll.setVisibility(View.GONE);
		}
	}

	/**
	 * Reverses showLoadFailTip, restoring the indicator or the not-bound panel by bound state. It
	 * does nothing if the tip is already gone.
	 */
	final void hideLoadFailTip() {
		if (loadFailTip.getVisibility() != View.GONE) {
			loadFailTip.setVisibility(View.GONE);
			if (PlaybackUtil.isStbBound((Context) getActivity())) {
				categoryIndicator.setVisibility(View.VISIBLE);
			} else {
				notBindScroll.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Replaces categories with a new list copied from the response, which stays empty if the
	 * response has none. It then wires the pager to the indicator and adapter.
	 * notifyDataSetChanged runs only when the area id changed.
	 */
	private void applyCategories(VodProgRecoResponse response) {
		categories = new ArrayList<ProgramCategory>();
		List<ProgramCategory> tempList = response.getProgramCategories();
		if (tempList != null && tempList.size() != 0) {
			for (int i = 0; i < tempList.size(); i++) {
				ProgramCategory item = tempList.get(i);
				categories.add(item);
			}
		}
		vodPager.setIndicater(categoryIndicator);
		vodPager.storeAdapter(categoryAdapter);
		if (isSavedTimeValid(savedTime)) {
			categoryAdapter.notifyDataSetChanged();
		}
		categoryIndicator
				.setOnPageChangeListener(new CategoryPageListener(this));
	}

	/**
	 * Fetches the not-bound title, brief and image URLs; VodNotBindHandler fills the adapter with
	 * them.
	 */
	private void requestNotBindInfo() {
		ApiRequests.send("newvod/show_img", new BaseRequest(),
				new VodNotBindHandler(this));
	}

	final void openCityOrLogin() {
		if (((BaseActivity) getActivity()).isLoggedIn()) {
			startActivity(new Intent(getActivity(), SelectCityActivity.class));
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}

	public void recordRefreshTime(boolean record) {
		if (record) {
			lastRefreshTime = System.currentTimeMillis();
			System.out.println("-------点播上次刷新时间---------->" + lastRefreshTime);
		}
	}

	public void updateSearchMargin() {
		if (PlaybackUtil.isStbBound((Context) getActivity())) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchButton
					.getLayoutParams();
			// Leaves 48 dip at the right when isStbBound is true, 8 dip otherwise.
			layoutParams.rightMargin = DensityUtil.dip2px(48.0F);
			searchButton.setLayoutParams(layoutParams);
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchButton
					.getLayoutParams();
			layoutParams.rightMargin = DensityUtil.dip2px(8.0F);
			searchButton.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Every method reads categories on each call, so it must be non-null whenever the pager
	 * queries the adapter.
	 */
	public class CategoryPagerAdapter extends FragmentPagerAdapter {

		public CategoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return VodTagFragment.newInstance(
					categories.get(position).getImgType(),
					categories.get(position).getTypeCode(),
					getPageTitle(position).toString());
		}

		/**
		 * FragmentPagerAdapter reuses an existing fragment for a position without calling getItem,
		 * so the type info is pushed again here to match the current categories.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (fragment instanceof VodTagFragment) {
				((VodTagFragment) fragment).setTypeInfo(categories.get(position)
						.getImgType(), categories.get(position).getTypeCode(),
						getPageTitle(position).toString());
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		/**
		 * -2 is PagerAdapter.POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild
		 * every page and pick up a changed category list.
		 */
		@Override
		public int getItemPosition(Object item) {
			return -2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categories.get(position).getTypeName();
		}
	}

	/**
	 * getUrls returns the live list that VodNotBindHandler clears and refills in place, so
	 * notifyDataSetChanged must follow any change to it.
	 */
	public class NotBindAdapter extends BaseAdapter {

		private ArrayList<String> urls = new ArrayList<String>();

		public ArrayList<String> getUrls() {
			return urls;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				View v = View.inflate(VodFragment.this.getActivity(),
						R.layout.item_vod_not_bind, null);
				convertView = v;
			}
			ImageView iv = (ImageView) convertView
					.findViewById(R.id.iv_vod_not_bind);
			BaseActivity.imageLoader.displayImage(urls.get(position), iv,
					imageOptions, new FadeInImageListener());
			return convertView;
		}

	}

}
