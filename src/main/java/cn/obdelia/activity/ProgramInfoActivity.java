/*
 * Shows one channel's programs as swipeable pages under a tab indicator and sends comments for the
 * page being shown. onCreate reads the channel and schedule ids from the intent, looks up the
 * channel, wires the pager and listeners, and requests the program list. parsePrograms fills the
 * shared programs list and opens on the program matching scheduleId, else the one airing now, else
 * the first. performSend later indexes that list by the pager's current item. A floating remote
 * button's top is kept in AppConfig across pause and resume. Landscape hides the surrounding
 * views, and a pull at either pager edge opens EPGActivity for the neighbouring day.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.ProgramPagerAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.OneChannelProgramRequest;
import cn.obdelia.common.net.OneChannelProgramResponse;
import cn.obdelia.common.net.SubmitCommentRequest;
import cn.obdelia.datamodel.OneChannelProgram;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ProgramTabPageIndicator;
import cn.obdelia.widget.ScrollableViewPager;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;

import java.util.ArrayList;

import totem.util.LogUtil;
import totem.util.StringUtil;

public class ProgramInfoActivity extends CommentInputActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollableViewPager> {

	private RelativeLayout naviLayout;
	private TextView titleView;
	private ImageView naviLeftView;
	private TextView noneView;
	private View bgView;

	/**
	 * Floating remote button and its last known edges. openRemoteControl captures the edges, and
	 * onResume reuses them with the top read from AppConfig.
	 */
	ImageView remoteButton;
	long anchorTime;
	int remoteLeft;
	int remoteRight;
	int remoteBottom;
	int remoteTop;
	long anchorOffset;

	private String channelId;
	private long scheduleId;
	private ChannelInfo channelInfo;
	private ScrollableViewPager viewPager;
	private ProgramTabPageIndicator tabIndicator;
	private ProgramPagerAdapter adapter;
	private ImageView backButton;
	private RelativeLayout commentLayout;
	private ProgressBar loadingView3;
	private float scale;
	private PullToRefreshViewPager refreshLayout;
	boolean firstLoad = true;
	private int currentIndex;
	private boolean fullscreen;
	/**
	 * Start time of the first loaded program. onRefresh always steps one day from this value, so
	 * repeated pulls do not drift further away.
	 */
	private long baseDate;
	private long currentDate;
	/**
	 * Set by the scan in parsePrograms once a program matches scheduleId or the current time; the
	 * scan stops when both are set.
	 */
	private boolean scheduleMatched = false;
	private boolean timeMatched = false;
	/**
	 * Backs the pager: the adapter receives this same list, parsePrograms appends to it, and
	 * performSend indexes it by the pager's current item.
	 */
	private ArrayList<OneChannelProgram> programs = new ArrayList<OneChannelProgram>();

	private View.OnLayoutChangeListener layoutChangeListener;

	String logTag = "ProgramInfoActivity";

	@Override
	public void onPause() {
		super.onPause();

		// AppConfig is accessed statically, so the saved top also reaches later instances of this
		// screen.
		AppConfig.savedRemoteTop = remoteTop;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the addOnLayoutChangeListener call in onStart, so each start/stop cycle holds
		// one listener.
		commentLayout.removeOnLayoutChangeListener(layoutChangeListener);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (remoteButton != null) {
			remoteTop = AppConfig.savedRemoteTop;
			// Zero means no top was saved, and the button keeps its layout position. Otherwise it
			// is laid out at the saved top with its earlier width (remoteRight - remoteLeft). The
			// margins are also updated so the next layout pass keeps that place.
			if (remoteTop != 0) {
				remoteButton.layout(0, remoteTop, remoteRight - remoteLeft,
						remoteBottom);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) remoteButton
						.getLayoutParams();
				layoutParams.leftMargin = 0;
				layoutParams.topMargin = remoteTop;
				remoteButton.setLayoutParams(layoutParams);

			}
			remoteButton.bringToFront();

			// The remote button is shown only while PlaybackUtil.isStbBound returns true.
			if (PlaybackUtil.isStbBound((Context) this)) {
				remoteButton.setVisibility(View.VISIBLE);
			} else {
				remoteButton.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_info_new);
		// Ratio of screen width to a 640-pixel reference, e.g. 720 / 640 = 1.125; showChannelLogo
		// sizes the logo by it.
		scale = AppConfig.screenWidth * 1f / 640;

		// initViews must run first, because bindListeners and requestPrograms use the views and
		// channelId it sets.
		initViews();
		bindListeners();
		requestPrograms();

	}

	private void initViews() {

		remoteButton = (ImageView) findViewById(R.id.iv_remote_client_program);
		loadingView3 = (ProgressBar) findViewById(R.id.pb_programinfo_loading);
		noneView = (TextView) findViewById(R.id.tv_program_info_none);

		// The intent must carry extras. A missing scheduleId reads as 0, which then matches only a
		// program whose schedule id is 0.
		Bundle extras = getIntent().getExtras();
		channelId = extras.getString("channelId");
		scheduleId = extras.getLong("scheduleId");

		commentLayout = (RelativeLayout) findViewById(R.id.rl_commentLayout_pro_new);
		bgView = findViewById(R.id.view_program_bg);
		rootView = findViewById(R.id.program_info_whole);
		titleView = (TextView) findViewById(R.id.tv_program_info_title);

		naviLayout = (RelativeLayout) findViewById(R.id.ll_program_navi);
		naviLeftView = (ImageView) findViewById(R.id.iv_program_navi_left);
		// channelId must resolve in ChannelManager, because channelInfo is dereferenced here and
		// in showChannelLogo.
		channelInfo = ChannelManager.getInstance().getChannelById(channelId);

		showTitle(channelInfo.getChannelName());
		backButton = (ImageView) findViewById(R.id.btn_program_back);

		tabIndicator = (ProgramTabPageIndicator) findViewById(R.id.indicator_program_info);
		refreshLayout = (PullToRefreshViewPager) findViewById(R.id.viewpager_program);
		// The ViewPager sits inside the pull-to-refresh wrapper. A pull is handled by onRefresh,
		// which opens another screen instead of reloading.
		viewPager = refreshLayout.getRefreshableView();
		refreshLayout.setOnRefreshListener(this);
		adapter = new ProgramPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabIndicator.setViewPager(viewPager);
		viewPager.setDrawingCacheEnabled(false);
		viewPager.setOffscreenPageLimit(1);
	}

	/**
	 * 重新回去远程控制
	 */
	final void openRemoteControl() {
		// The button's current edges are passed to the remote screen as extras and are kept in the
		// fields that onResume reuses. The button is hidden, and no transition animation plays.
		Intent remoteIntent = new Intent();
		remoteIntent.setClass(this, NewRemoteControlActivity.class);
		remoteButton.setVisibility(View.INVISIBLE);

		remoteLeft = remoteButton.getLeft();
		remoteRight = remoteButton.getRight();
		remoteTop = remoteButton.getTop();
		remoteBottom = remoteButton.getBottom();

		remoteIntent.putExtra("left", remoteLeft);
		remoteIntent.putExtra("top", remoteTop);
		remoteIntent.putExtra("right", remoteRight);
		remoteIntent.putExtra("bottom", remoteBottom);

		startActivity(remoteIntent);
		overridePendingTransition(0, 0);
	}

	/**
	 * The title, logo, retry view and back button all route to onClick; the remote button gets its
	 * own click and drag listeners.
	 */
	private void bindListeners() {
		titleView.setOnClickListener(this);
		naviLeftView.setOnClickListener(this);
		findViewById(R.id.program_info_fail).setOnClickListener(this);
		backButton.setOnClickListener(this);

		tabIndicator.setOnPageChangeListener(new ProgramInfoPageChangeListener(
				this));
		remoteButton.setOnClickListener(new ProgramInfoClickListener(this));
		remoteButton.setOnTouchListener(new FloatingViewTouchListener(this));
	}

	void parsePrograms(String content) {
		OneChannelProgramResponse response;
		// A parse error or a missing list is replaced by an empty list, so the code after the try
		// never meets a null list.
		try {
			response = JSON.parseObject(content,
					OneChannelProgramResponse.class);
			if (response.getOneChannelPrograms() == null) {
				response.setOneChannelPrograms(new ArrayList<OneChannelProgram>());
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = new OneChannelProgramResponse();
			response.setOneChannelPrograms(new ArrayList<OneChannelProgram>());
			LogUtil.e(this.getClass().getName(), "数据异常");
		}
		if (response.isSuccess()) {
			findViewById(R.id.program_info_fail).setVisibility(View.GONE);
			programs.addAll(response.getOneChannelPrograms());
			if (programs.size() > 0) {
				// The first program's start time becomes the date base for the tab indicator and
				// for onRefresh's day steps.
				currentDate = programs.get(0).getStartTime();
				baseDate = currentDate;
				tabIndicator.setDate(currentDate);
				tabIndicator.setChannelId(channelId);
				tabIndicator.setmContext(this);
				tabIndicator.setTempDate(baseDate);
			}else{
				// An empty result hides the tabs and the comment box and shows the empty-list
				// message instead.
				tabIndicator.setVisibility(View.INVISIBLE);
				commentLayout.setVisibility(View.INVISIBLE);
				noneView.setVisibility(View.VISIBLE);
			}
			adapter.setPrograms(programs);
			adapter.notifyDataSetChanged();

			int pagesCount = programs.size();
			// Runs until both flags are set, e.g. with the scheduleId on page 3 and page 5 airing
			// now, the loop ends after i = 5.
			for (int i = 0; i < pagesCount
					&& (scheduleMatched == false || timeMatched == false); i++) {
				long currentTime = System.currentTimeMillis();
				OneChannelProgram program = programs.get(i);

				// 1. set the selected one.
				if (scheduleId == program.getScheduleId()) {
					tabIndicator.setCurrentItem(i);
					scheduleMatched = true;
				}

				// 2. set a new current time pointer.
				if (program.getStartTime() < currentTime
						&& currentTime < program.getEndTime()) {
					tabIndicator.setCurrentTimeIndex(i);
					timeMatched = true;
					currentIndex = i;
				}
			}

			// 3. if not found, then use the current time index.
			if (scheduleMatched == false && programs.size() > 0) {
				if (timeMatched == false) {
					tabIndicator.setCurrentItem(0);
				} else {
					tabIndicator.setCurrentItem(currentIndex);
				}
			}

			tabIndicator.notifyDataSetChanged();

			viewPager.setPageTransformer(true, new ZoomPageTransformer());

			showChannelLogo();
		} else {
			// On failure a fresh adapter holding the programs already kept is set on the pager,
			// and the retry view is shown; tapping it calls requestPrograms.
			adapter = new ProgramPagerAdapter(getSupportFragmentManager());
			adapter.setPrograms(programs);
			viewPager.setAdapter(adapter);
			tabIndicator.setViewPager(viewPager);
			findViewById(R.id.program_info_fail).setVisibility(View.VISIBLE);
		}
	}

	public void showTitle(String title) {
		if (!StringUtil.isNullOrEmpty(title)) {
			titleView.setText(title);
		} else {
			titleView.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.program_info_fail:
			requestPrograms();
			break;
		case R.id.btn_program_back:
			finish();
			overridePendingTransition(R.anim.slide_stick,R.anim.slide_bottom_out);
			break;
		case R.id.tv_program_info_title:
		case R.id.iv_program_navi_left:
			// Same EPGActivity launch as onRefresh, but without a date extra.
			ChannelInfo channelInfo = ChannelManager.getInstance()
					.getChannelById(channelId);
			Intent intent = new Intent(this, EPGActivity.class);
			intent.putExtra("channelId", channelInfo.getChannelId());
			intent.putExtra("channelName", channelInfo.getChannelName());
			intent.putExtra("tvReviewState", channelInfo.getTvReviewState());
			intent.putExtra("phReviewState", channelInfo.getPhReviewState());
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void requestPrograms() {
		OneChannelProgramRequest programRequest = new OneChannelProgramRequest();
		programRequest.setChan_id(channelId);
		ApiRequests.getChannelPrograms(programRequest,
				new ProgramInfoResponseHandler(this));
	}

	public void showChannelLogo() {

		// channelInfo must be non-null here, as set in initViews.
		String imgUrl = channelInfo.getImgUrlM();
		int width = channelInfo.getImgWidthM();
		int height = channelInfo.getImgHeightM();

		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) naviLeftView
				.getLayoutParams();

		// The field itself is reduced, so the factor compounds across calls: 1.125 becomes 0.9 on
		// the first call, and a second call gives 0.81 because 0.9 is not above 1.
		if (scale > 1) {
			scale *= 0.8;
		} else {
			scale *= 0.9;
		}
		// The logo's M-size dimensions are multiplied by the reduced scale, e.g. a height of 100
		// at 0.9 becomes 90.
		param.height = (int) (height * scale);
		param.width = (int) (width * scale);
		naviLeftView.setLayoutParams(param);
		BaseActivity.imageLoader.displayImage(imgUrl, naviLeftView);
	}

	public void showLoading2() {
		loadingView3.setVisibility(View.VISIBLE);
	}

	public void hideLoading2() {
		loadingView3.setVisibility(View.GONE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape switches to the fullscreen layout; any other orientation restores the normal
		// one, and the fullscreen flag records which layout is active.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			enterFullscreenLayout();
			fullscreen = true;
		} else {
			restoreLayout();
			fullscreen = false;
		}
	}

	private void restoreLayout() {
		naviLayout.setVisibility(View.VISIBLE);
		tabIndicator.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		bgView.setVisibility(View.VISIBLE);

		viewPager.setScrollable(true);
		refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		commentLayout.setVisibility(View.VISIBLE);

		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// clear fullscreen flag.
		attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attr);

		// FLAG_LAYOUT_NO_LIMITS is cleared as well, even though enterFullscreenLayout does not set
		// it.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private void enterFullscreenLayout() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Both pull-to-refresh and paging are switched off, so in landscape a gesture neither
		// changes page nor opens EPGActivity.
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		viewPager.setScrollable(false);

		tabIndicator.setVisibility(View.GONE);
		naviLayout.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);
		bgView.setVisibility(View.INVISIBLE);
	}

	/**
	 * super is not called, so the framework saves no view or fragment state for this screen.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Deliberately does not save any state.
	}

	@Override
	protected void onStart() {
		super.onStart();
		inputEditText.setOnClickListener(new FacePanelHideClickListener(this));
		// A new layout listener is created on each start and removed again in onStop.
		layoutChangeListener = new ProgramInfoLayoutChangeListener(this);
		commentLayout.addOnLayoutChangeListener(layoutChangeListener);
	}

	@Override
	public void onBackPressed() {

		// In the "commons" area type, back always leaves, even in fullscreen. Otherwise, back from
		// fullscreen only requests portrait orientation and does not leave.
		if ("commons".equals(AppPreferences.getInstance(this).getAreaType())) {
			super.onBackPressed();
		} else {
			if (fullscreen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				super.onBackPressed();
				overridePendingTransition(R.anim.scale_zoom_popup_in,R.anim.slide_bottom_out);
			}
		}

		// This transition is set on every path, after any branch-specific one.
		overridePendingTransition(R.anim.scale_zoom_popup_in,R.anim.slide_bottom_out);
	}

	@Override
	public void submitComment(String replyTargetId, String replyTargetName,
			float screenshotOffset) {
		// hide the remote.
		remoteButton.setVisibility(View.GONE);

		// The input is cleared only when the reply target changes, so replying again to the same
		// target keeps the draft.
		if (!TextUtils.equals(this.replyTargetId, replyTargetId)) {
			this.replyTargetId = replyTargetId;

			inputEditText.setText("");
			inputEditText.setHint("回复" + replyTargetName + ":");
		}

		inputEditText.requestFocus();
		showKeyboard(inputEditText);
	}

	@Override
	public void performSend() {
		// Shows the remote button again after submitComment hid it, if a box is bound.
		if (PlaybackUtil.isStbBound((Context) this)) {
			remoteButton.setVisibility(View.VISIBLE);
		}

		// Without programs there is no page to attach the comment to, so a toast is shown and
		// nothing is sent.
		if (programs == null || programs.size() == 0) {
			PopupMessageHelper.showShortToast(this, "出错了亲~");
			return;
		}
		SubmitCommentRequest submitCommentRequest = new SubmitCommentRequest();
		// The comment goes to the page shown now, which relies on programs sharing the adapter's
		// page order.
		OneChannelProgram program = programs
				.get(viewPager.getCurrentItem());
		submitCommentRequest.setProg_id(program.getProgId());
		submitCommentRequest.setEpisode_id(program.getEpisodeId());
		submitCommentRequest.setContent(inputEditText.getText().toString());
		submitCommentRequest.setReply_comment_id(replyTargetId);
		// The has-comment preference is set before the request's outcome is known.
		AppPreferences.getInstance(this).setHasComment(true);
		ApiRequests.submitComment(submitCommentRequest,
				new ProgramInfoSubmitCommentHandler(this));
	}

	/**
	 * Shrinks and fades pages as they leave the centre. At position 0.5, scale = max(0.9, 1 -
	 * 0.0625) = 0.9375, and alpha = max(0.9, 0.5) = 0.9, which gives opacity 0.5 + 0 = 0.5. At
	 * position 0, the opacity is 1.
	 */
	class ZoomPageTransformer implements ViewPager.PageTransformer {
		private float minScale = 0.9f;
		private float minAlpha = 0.5f;

		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				// Modify the default slide transition to shrink the page as
				// well
				float scaleFactor = Math.max(minScale,
						1 - Math.abs(position / 8));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				float alpha = Math.max(minScale, 1 - Math.abs(position));
				if (position < 0) {
					// The shrunken page is shifted toward the centre by the horizontal margin
					// minus half the vertical margin, in opposite directions for left and right
					// pages.
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}

				// Scale the page down (between minScale and 1)
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

				view.setAlpha(minAlpha + (alpha - minScale) / (1 - minScale)
						* (1 - minAlpha));

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	/**
	 * A pull does not reload. It opens EPGActivity for one day before (pull from start) or after
	 * (pull from end) baseDate, e.g. baseDate - 86,400,000 ms. The refresh is then ended at once.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollableViewPager> refreshView) {

		ChannelInfo channelInfo = ChannelManager.getInstance()
				.getChannelById(channelId);
		Intent intent = new Intent(this, EPGActivity.class);
		intent.putExtra("channelId", channelInfo.getChannelId());
		intent.putExtra("channelName", channelInfo.getChannelName());
		intent.putExtra("tvReviewState", channelInfo.getTvReviewState());
		intent.putExtra("phReviewState", channelInfo.getPhReviewState());

		currentDate = baseDate;
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			currentDate -= 24 * 3600 * 1000;
		} else {
			currentDate += 24 * 3600 * 1000;
		}
		intent.putExtra("date", currentDate);
		startActivity(intent);

		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		} else {
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
		
		// Ends the pull-to-refresh state at once, since no loading happens on this screen.
		refreshView.onRefreshComplete();
	}

	/**
	 * The lottery share popup of a page starts its Weibo share from here (request code 10): the
	 * page shown gets the result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && adapter != null && adapter.getCount() > 0) {
			adapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
	}
}
