/*
 * Main page that shows the current program categories as tabs over a lazy pager. On each resume it
 * posts INIT to StartupHandler, which either replays the response cached in file "1" or asks for
 * fresh data, going through LoadHandler and WaitForSetupRunnable when logged in.
 * ProgramResponseHandler sets and clears the loading flag around the request and passes the body
 * to parseResponse. parseResponse rebuilds categoryNames, which ProgramPagerAdapter reads for its
 * count and titles. lastSyncTime holds the area id seen at the last sync, and hasNewData compares
 * it with the stored area id to decide when the tabs must be rebuilt.
 */
package cn.obdelia.fragment;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.ScanActivity;
import cn.obdelia.activity.SearchActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.ProgramResponse;
import cn.obdelia.datamodel.InviteNotificationModel;
import cn.obdelia.datamodel.ProgramCategory;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.CurrentTabPageIndicator;
import cn.obdelia.widget.GuideDialog;
import cn.obdelia.widget.LazyViewPager;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.FileUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.CircleImageView;
import totem.widget.HighlightImageButton;

/**
 * 整个主界面页面
 * 主界面框架
 */
public class ReadTVFragment extends Fragment implements OnClickListener {
	/**
	 * Sent to uiHandler in onResume; StartupHandler does not look at the message code.
	 */
	private static final int INIT = 0;
	ProgramPagerAdapter pagerAdapter;
	/** tab标题集合，包括具体分类和推荐 */
	private List<String> categoryNames;
	/**
	 * Written by TabSelectionListener when a tab is chosen, and set back to 0 in onResume when the
	 * area changes.
	 */
	int currentTab;
	/** 是否正在加载数据 */
	boolean loading;
	private CurrentTabPageIndicator tabIndicator;
	private LazyViewPager pager;
	private LinearLayout loadFailTip;
	private View rootView;
	/** 当前频道单例 */
	ChannelManager readyChecker;
	/** 应用配置 */
	AppPreferences appSettings;
	/** 最后一次同步的时间 */
	private long lastSyncTime;
	HomePageActivity activity;
	private ImageView logoView;
	Context context;
	private ImageLoader imageLoader;
	/**
	 * A StartupHandler created in onCreate, so it runs on the thread that created the fragment.
	 */
	private Handler uiHandler;
	private RelativeLayout notificationView;
	public CircleImageView userImage;
	public RelativeLayout msgBadge;
	public TextView msgCount;
	private AlphaAnimation blinkAnimation;
	private LinearLayout navigationContent;
	/**
	 * status handler
	 */
	Handler messageHandler = new LoadHandler(this);
	/** 远程控制数据 */
	RemoteController connectionManager = RemoteController.selectController();
	private String tag = "ReadTVFragment";
	private HighlightImageButton checkButton;
	private HighlightImageButton searchButton;
	/**
	 * Static, so one set is shared by every instance of this fragment.
	 */
	public static HashSet<String> pendingKeys = new HashSet<String>();

	/**
	 * 记录直播刷新时间
	 */
	public void recordRefreshTime(boolean recordTime) {

		// The stored time is read by shouldRefresh to skip a server request within 60 seconds of
		// the last one.
		if (recordTime) {
			long readyPassedTime = System.currentTimeMillis();
			App.getPreferences().setCurLastrefreshTime(readyPassedTime);
			System.out.println("-------直播上次刷新时间---------->" + readyPassedTime);
		}
	}

	/**
	 * 处理程序返回
	 * 
	 * @param result
	 *            返回的值
	 * @param saveTimeStamp
	 *            是否保存时间戳
	 * @param cacheFix
	 *            未使用
	 */
	final void parseResponse(String result, boolean saveTimeStamp, int cacheFix) {
		// Each branch, including a thrown exception, records the refresh time when saveTimeStamp
		// is true. So a failed parse of a server reply still starts the 60-second window.
		try {
			ProgramResponse json = JSON.parseObject(result, ProgramResponse.class);
			if (json != null && json.isSuccess()) {
				tabIndicator.setVisibility(View.VISIBLE);
				// 缓存的类别为空或者已有更新
				if (categoryNames == null || hasNewData(lastSyncTime)) {
					applyProgramData(json);
				}
				recordRefreshTime(saveTimeStamp);
				showGuideDialog();
				// The raw body is kept so that loadLocalData can replay it; onDestroy deletes it.
				FileUtil.writeFile(context, "1", result);
				// lastSyncTime is updated only after applyProgramData. That call needs to see the
				// area change in order to run notifyDataSetChanged.
				if (hasNewData(lastSyncTime)) {
					lastSyncTime = appSettings.getAreaId(-1);
				}
			} else if (json != null) {
				PopupMessageHelper.showMessageToast(context, json.getMessage());
				recordRefreshTime(saveTimeStamp);
			} else {
				recordRefreshTime(saveTimeStamp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("error", e.toString());
			recordRefreshTime(saveTimeStamp);
		}
	}

	/**
	 * 处理服务器返回并初始化分类标签
	 */
	private void applyProgramData(ProgramResponse json) {
		// Replaced with a fresh list each time; a null or empty category list leaves zero tabs,
		// and getCount() then returns 0.
		categoryNames = new ArrayList<String>();
		List<ProgramCategory> programs = json.getProgramCategories();
		if (programs != null && programs.size() != 0) {
			for (int i = 0; i < programs.size(); i++) {
				ProgramCategory program = programs.get(i);
				categoryNames.add(program.getTypeName());
			}
		}
		// The pager and indicator are rebound on every apply so they pick up the new category
		// list.
		pager.setIndicater(tabIndicator);
		pager.storeAdapter(pagerAdapter);
		tabIndicator.setViewPager(pager, currentTab);
		// With getItemPosition returning POSITION_NONE, this notify drops and recreates every page
		// for the new area.
		if (hasNewData(lastSyncTime)) {
			pagerAdapter.notifyDataSetChanged();
		}
		// A short fade of the tab strip from 80% to full opacity over 300 ms.
		AlphaAnimation go = new AlphaAnimation(0.8f, 1f);
		go.setInterpolator(new LinearInterpolator());
		go.setDuration(300);
		tabIndicator.startAnimation(go);
	}

	/**
	 * 检查是否有新数据
	 */
	private boolean hasNewData(long timeStamp) {
		// True when the stored area id, or -1 if none, differs from the one saved in lastSyncTime.
		return (timeStamp != appSettings.getAreaId(-1));
	}

	/**
	 * Called on every onCreateView, also when the cached rootView is reused, so views and adapters
	 * are looked up again.
	 */
	private void bindViews() {
		navigationContent = (LinearLayout) rootView.findViewById(R.id.ll_navigation_content);
		pager = (LazyViewPager) rootView.findViewById(R.id.current_pager);
		tabIndicator = (CurrentTabPageIndicator) rootView
				.findViewById(R.id.tabs_homepage_cur_pinned_category);
		loadFailTip = (LinearLayout) rootView.findViewById(R.id.readtv_load_fail_tip);
		logoView = (ImageView) rootView.findViewById(R.id.iv_readtv_logo);
		checkButton = (HighlightImageButton) rootView.findViewById(R.id.btn_homepage_navi_check);
		searchButton = (HighlightImageButton) rootView.findViewById(R.id.btn_homepage_navi_search);
		notificationView = (RelativeLayout) rootView.findViewById(R.id.rl_notification);
		userImage = (CircleImageView) rootView.findViewById(R.id.image_user_image);
		msgBadge = (RelativeLayout) rootView.findViewById(R.id.rl_msg);
		msgCount = (TextView) rootView.findViewById(R.id.tv_msg_num);
		checkButton.setVisibility(View.VISIBLE);
		// When categories were loaded before, the adapter is attached again so the restored view
		// shows them without a new request.
		if (categoryNames != null) {
			pager.setAdapter(pagerAdapter);
			tabIndicator.setViewPager(pager, currentTab);
			pagerAdapter.notifyDataSetChanged();
		}
		activity.showRemoteButton();
	}

	public void bindListeners() {
		userImage.setOnClickListener(this);
		loadFailTip.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// currentTab is passed so the indicator can mark the tab that was selected before.
		tabIndicator.setOnCategorySelectedListener(new TabSelectionListener(this), currentTab);
	}

	/**
	 * The loading indicator is hidden by ProgramResponseHandler.onFinish once the request that
	 * LoadHandler starts has ended.
	 */
	final void waitForSetup() {
		/** 显示一个正在加载菊花转转动的loading */
		activity.showLoading();
		/** 启动另一线程等待机顶盒信息加载完毕 */
		new Thread(new WaitForSetupRunnable(this)).start();
	}

	/**
	 * The visibility checks keep repeated calls from toggling anything. The tab strip is hidden
	 * while the retry tip is shown, and hideLoadFail does the opposite.
	 */
	final void showLoadFail() {
		if (loadFailTip.getVisibility() != View.VISIBLE) {
			loadFailTip.setVisibility(View.VISIBLE);
			tabIndicator.setVisibility(View.INVISIBLE);
		}
	}

	final void hideLoadFail() {
		if (loadFailTip.getVisibility() != View.GONE) {
			loadFailTip.setVisibility(View.GONE);
			tabIndicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * show guide main dialog
	 */
	private void showGuideDialog() {
		// Shown at most once: the flag is cleared even when the dialog is skipped while a box is
		// bound.
		if (appSettings.isGuideMian()) {
			if (!PlaybackUtil.isStbBound(context)) {
				final GuideDialog guideDialog = new GuideDialog(activity);
				guideDialog.setContentView(R.layout.dialog_guide_main);
				View guideMainMySelf = guideDialog.getWindow().findViewById(R.id.view_guide);
				RelativeLayout.LayoutParams mainGuideLayoutParams = (RelativeLayout.LayoutParams) guideMainMySelf
						.getLayoutParams();
				// Integer math. For example, on a 1080 px wide screen this is 1080 / 4 / 2 = 135
				// px, minus 22 dp converted to pixels.
				mainGuideLayoutParams.width = (AppConfig.screenWidth / 4) / 2
						- DensityUtil.dip2px(22f);
				guideMainMySelf.setLayoutParams(mainGuideLayoutParams);
				guideDialog.getWindow().setWindowAnimations(R.style.GuideDialogAnimStyle);
				guideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				RelativeLayout pop = (RelativeLayout) guideDialog.getWindow().findViewById(
						R.id.ll_guide_main);
				pop.setOnClickListener(new DismissClickListener(this, guideDialog));
				guideDialog.show();
			}
			// Runs whether or not the dialog was shown.
			appSettings.setGuideMian(false);
		}
	}

	/**
	 * 适配器
	 */
	public class ProgramPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Builds pages from categoryNames of the enclosing fragment, so its count changes whenever
		 * parseResponse rebuilds that list.
		 */
		public ProgramPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			/** POSITION_NONE，数据变化时重建页面 */
			return -2;
		}

		@Override
		public Fragment getItem(int position) {
			// A new CurrentProgramFragment gets the page index and the category name as its type.
			return CurrentProgramFragment.newInstance(position, getPageTitle(position).toString());
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The FragmentManager may hand back an existing fragment, so position and title are
			// applied again in case the categories changed.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (fragment instanceof CurrentProgramFragment) {
				((CurrentProgramFragment) fragment).setPositionAndType(position, getPageTitle(position)
						.toString());
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			// Zero until the first successful parse, so the pager stays empty until then.
			return categoryNames != null ? categoryNames.size() : 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Only called for positions below getCount, so categoryNames is non-null here.
			return categoryNames.get(position);
		}

	}

	/**
	 * 请求服务器数据
	 */
	final void requestProgramData() {
		// The flag is set in onStart and cleared in onFinish, so a request is not sent while
		// another is still in flight.
		if (!loading) {

			System.err.println("------request server-------->rtvfragment");
			ApiRequests.send("mainpage/cur_progs", new BaseRequest(), new ProgramResponseHandler(
					this));
		}

	}

	/**
	 * 加载本地数据
	 */
	public void loadLocalData() {
		LogUtil.i("从本地加载数据");
		// Replays the cached body with saveTimeStamp false, so reading from cache does not extend
		// the 60-second window.
		String cachedResponse = FileUtil.readFile(context, "1");
		parseResponse(cachedResponse, false, 0);
	}

	/**
	 * check if need refresh the view
	 */
	public boolean shouldRefresh() {
		// A refresh is needed when no categories are loaded, or when the activity flags a result
		// (the flag is reset and consumed here).
		if (categoryNames != null) {
			long curLastrefreshTime = App.getPreferences().getCurLastrefreshTime(0);
			if (activity.isResultOk()) {
				activity.setResultOk(false);
				return true;
			} else if (!(curLastrefreshTime != 0 && !hasNewData(lastSyncTime) && System
					.currentTimeMillis() - curLastrefreshTime < 60000L)) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * update the read tv logo
	 */
	public void updateLogo() {
		// Case-insensitive substring match on the box account, checked in this order, so the first
		// matching name decides the logo.
		String brand = appSettings.getConnectInfoStbAccount().toLowerCase();
		if (logoView != null) {
			if (brand.contains("jilin")) {
				logoView.setImageResource(R.drawable.icon_readtv_logo_jilin);
			} else if (brand.contains("gehua")) {
				logoView.setImageResource(R.drawable.icon_readtv_logo_gehua);
			} else if (brand.contains("njcatv")) {
				logoView.setImageResource(R.drawable.logo_cloud_1);
			} else if (brand.contains("shanghai")) {
				logoView.setImageResource(R.drawable.logo_shanghai);
			} else {
				logoView.setImageResource(R.drawable.logo);
			}
		}
	}

	/**
	 * update the nav title margin
	 */
	public void updateTabMargin() {
		// Wider right margin, 48dp instead of 8dp, while a box is bound.
		if (PlaybackUtil.isStbBound(context)) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationContent
					.getLayoutParams();
			params.rightMargin = DensityUtil.dip2px(48f);
			navigationContent.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationContent
					.getLayoutParams();
			params.rightMargin = DensityUtil.dip2px(8f);
			navigationContent.setLayoutParams(params);
		}
	}

	public void showInviteBadge() {
		if (!activity.isLoggedIn()) {
			// A logged-out user gets no badge and the pending invites are dropped.
			activity.inviteList.clear();
		} else {
			// The count badge appears only for two or more invites; with exactly one, just the
			// first inviter's avatar and the blinking view are shown.
			if (activity.inviteList.size() != 0) {
				int size = activity.inviteList.size();
				if (size <= 1) {
					msgBadge.setVisibility(View.GONE);
				} else {
					msgBadge.setVisibility(View.VISIBLE);
					msgCount.setText(activity.inviteList.size() + "");
				}
				if (StringUtil.isEmpty(activity.inviteList.get(0).getImageHeadUrl_s())) {
					userImage.setImageResource(R.drawable.default_user_head_iamge);
				} else {
					imageLoader.displayImage(activity.inviteList.get(0).getImageHeadUrl_s(),
							userImage);
				}
				notificationView.setVisibility(View.VISIBLE);
				// Created once and reused. It fades between 10% and full opacity every 500 ms,
				// reversing forever until hideInviteBadge clears it.
				if (blinkAnimation == null) {
					blinkAnimation = new AlphaAnimation(0.1f, 1.0f);
					blinkAnimation.setDuration(500);
					blinkAnimation.setRepeatCount(Animation.INFINITE);
					blinkAnimation.setRepeatMode(Animation.REVERSE);
				}
				notificationView.startAnimation(blinkAnimation);
			}
		}
	}

	public void hideInviteBadge() {
		// The blink repeats forever, so it must be cleared before hiding or it keeps running on
		// the view.
		notificationView.clearAnimation();
		notificationView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_homepage_navi_search:
			Intent search = new Intent();
			search.setClass(getActivity(), SearchActivity.class);
			startActivity(search);
			getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_stick);
			break;
		case R.id.btn_homepage_navi_check:
			// Logged-out users go through login first, with ScanActivity as the screen to open
			// afterwards.
			if (!activity.isLoggedIn()) {
				activity.startLoginWithClass(true, ScanActivity.class);
			} else {
				Intent check = new Intent();
				check.putExtra("from", "ReadTVFragment");
				check.setClass(getActivity(), ScanActivity.class);
				// Request code 0, with a "from" extra naming this fragment.
				startActivityForResult(check, 0);
			}
			break;
		case R.id.readtv_load_fail_tip:
			// Tapping the failure tip hides it and retries. Nothing is sent if a request is still
			// loading.
			hideLoadFail();
			requestProgramData();
			break;
		case R.id.image_user_image:
			// Tapping the avatar opens the first pending invite; with none left, the badge is
			// removed.
			if (activity.inviteList.size() > 0) {
				activity.showInviteDialog(activity.inviteList.get(0));
			} else {
				hideInviteBadge();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(tag, "onCreate");
		// The host must be a HomePageActivity, or this cast throws.
		activity = (HomePageActivity) getActivity();
		context = getActivity();
		readyChecker = ChannelManager.getInstance();
		appSettings = App.getPreferences();
		imageLoader = ImageLoader.getInstance();
		// Starts equal to the stored area id, so hasNewData is false until the area changes.
		lastSyncTime = appSettings.getAreaId(-1);
		uiHandler = new StartupHandler(this);
		pagerAdapter = new ProgramPagerAdapter(getChildFragmentManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view rebuilds. A reused view is detached from its old
		// parent first, because a view can have only one parent.
		if (rootView == null) { // 缓存
			rootView = inflater.inflate(R.layout.fragment_readtv, null);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		bindViews();
		bindListeners();
		updateLogo();
		LogUtil.d(tag, "onCreateView");
		// Invites whose main-page-started value is "0" keep the badge hidden.
		if (activity.inviteList.size() != 0) {
			if ("0".equals(activity.inviteList.get(0).getMainPageStarted())) {
				hideInviteBadge();
			} else {
				showInviteBadge();
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the cached response, so the next fragment instance must fetch from the server.
		FileUtil.deleteFile(context, "1");
	}

	/**
	 * 切换到其他应用
	 */
	@Override
	public void onPause() {
		// Cleared before super.onPause and set again in onResume, so other code can tell whether
		// the main page is showing.
		App.mainPageVisible = false;
		super.onPause();
	}

	/**
	 * 来到本应用
	 */
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d(tag, "onResume");
		IntentFilter filter = new IntentFilter();
		/** 跳转到点播分类的action */
		filter.addAction("jumptothevodclassify");
		App.mainPageVisible = true;
		updateTabMargin();
		// Decides between a fresh request and the cached response each time the page comes back.
		uiHandler.sendEmptyMessage(INIT);
		// If the area changed while away, the pager is reattached and the indicator reset to the
		// first tab.
		if (hasNewData(lastSyncTime) && categoryNames != null) {
			currentTab = 0;
			pager.setAdapter(pagerAdapter);
			tabIndicator.resetViewPager(pager, currentTab);
		}
		if (notificationView != null) {
			// The badge is shown first and then hidden again when the first invite's
			// main-page-started value is "0".
			if (activity.inviteList.size() != 0) {
				InviteNotificationModel notificationModel = activity.inviteList.get(0);
				showInviteBadge();
				if ("0".equals(notificationModel.getMainPageStarted())) {
					hideInviteBadge();
				}
			} else {
				hideInviteBadge();
			}
		}
	}
}
