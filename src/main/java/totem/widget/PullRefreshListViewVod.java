/*
 * Uses the same header-padding pull-to-refresh scheme as PullRefreshListView. onTouchEvent moves
 * the state between done, pulling and past-threshold (stateIdle), and animateHeader applies each
 * state either as an immediate padding or as a Scroller run that computeScroll copies into the
 * padding. startLoading posts the RefreshListener call. A second header holds a search area and a
 * row of filter tabs that a switch toggles. When the header collapses in the done state, the
 * string in myTag decides whether the Scroller closes it, the list scrolls past both headers, or
 * the padding only snaps shut after 250 ms. Drag distance here is divided by 3 using integer
 * division.
 */
package totem.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.obdelia.R;

import java.util.Date;

/**
 * @Describution:关注，推荐，全部,vod搜索
 */
public class PullRefreshListViewVod extends ListView implements
		AbsListView.OnScrollListener {
	private boolean isPulling;

	private LayoutInflater inflater;

	LinearLayout headerView;

	private LinearLayout footerView;

	/**
	 * Search area inside the filter header; setFilterEnable shows or hides it together with the
	 * switch.
	 */
	private View searchHeaderLayout;

	private View filterSwitchLayout;

	private int startY;

	private final int stateIdle = 0;

	private final int statePulling = 1;

	private final int stateRefreshing = 2;

	private final int stateDone = 3;

	private final int stateOverScroll = 4;

	private final int stateLoadingMore = 5;

	private final int stateFinishing = 6;

	private int state = stateDone;

	private Scroller scroller;

	/**
	 * Row of filter tabs inside the second header; the switch and hideFilterLayout change its
	 * visibility.
	 */
	private LinearLayout filterTabsLayout;

	CustomProgressBar progressBar;

	/**
	 * Measured header height; a top padding of -headHeight hides the header, and 0 shows it fully.
	 */
	int headHeight;

	private boolean readyToRefresh = false;

	private RefreshListener refreshListener;
	
	private ScrollListener scrollListener;

	public ProgressBarListener progressBarListener;

	private Context context;

	private int itemCount;

	private int firstVisibleItem;

	private boolean isEnabled = true;

	/**
	 * Read from the view tag in initView and replaceable through setMyTag; animateHeader compares
	 * it with two fixed strings when the header closes.
	 */
	String myTag;

	public PullRefreshListViewVod(Context context) {
		super(context);
		initView(context);
	}

	public PullRefreshListViewVod(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
		initView(context);
	}

	/**
	 * Measures a view before layout, so initView can read its natural height; a positive fixed
	 * height is measured exactly, and any other height is measured unbounded.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0)
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		else
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Posted 250 ms after a close begins; it reapplies the done state without the Scroller, which
	 * sets the padding to -headHeight.
	 */
	class HeaderDoneRunnable implements Runnable {
		HeaderDoneRunnable() {
		}

		@Override
		public void run() {
			animateHeader(false, true);
		}
	}

	/**
	 * 
	 * Function:动画显示刷新状态
	 * 
	 * param useScroller:是否用Scroller滚动头部，否则直接设置头部位置
	 * 
	 * param scrollWhenDone:完成状态下是否滚动收起头部
	 */
	private void animateHeader(boolean useScroller, boolean scrollWhenDone) {
		System.out.println("mState:" + state);
		// scroll is 1 when the change should be animated by the Scroller rather than applied at
		// once.
		int targetPadding;
		int scroll;
		switch (state) {
		default:
			targetPadding = 0;
			scroll = 0;
			break;
		case stateIdle: // 拖到很远
			targetPadding = 0;
			scroll = 0;
			break;
		case stateDone: // 界面初始化
			if (useScroller) {
				targetPadding = headHeight * -1;
				scroll = 1;
			} else {
				headerView.setPadding(0, headHeight * -1, 0, 0);
				scroll = 0;
				targetPadding = 0;
			}
			break;
		case stateRefreshing: // 松手刷新状态
			if (useScroller) {
				scroll = 1;
				targetPadding = 0;
			} else {
				headerView.setPadding(0, 0, 0, 0);
				scroll = 0;
				targetPadding = 0;
			}
			break;
		// Finishing shows the header with the spinner set to a full circle and running.
		case stateFinishing: // 刷新完成
			if (useScroller) {
				scroll = 1;
			} else {
				headerView.setPadding(0, 0, 0, 0);
				scroll = 0;
			}
			progressBar.setAngle(360);
			progressBar.start();
			targetPadding = 0;
			break;
		case statePulling: // 下拉 还没达到刷新高度。还没拖到很远
			if (useScroller) {
				targetPadding = headHeight * -1;
				scroll = 1;
			} else {
				headerView.setPadding(0, headHeight * -1, 0, 0);
				scroll = 0;
				targetPadding = 0;
			}
			if (readyToRefresh) {
				readyToRefresh = false;
				/** 此处应该恢复拖到很远的图标 **/
			}
			break;
		}
		// The Scroller runs from currentPadding to targetPadding, and computeScroll copies each step
		// into the padding.
		if ((useScroller) && (scroll != 0)) {
			int currentPadding = headerView.getPaddingTop();
			scroller.forceFinished(true);
			if (state == stateDone) {
				System.out
						.println("mState:" + state + "  mHeadView:"
								+ headerView.getPaddingTop());
				if (scrollWhenDone) {
					// For this tag, a header that is fully open while the list is at its top is
					// not collapsed. The list instead scrolls so position 2, the first row after
					// the pull header and the filter header, reaches the top; the API level picks
					// the method.
					if ("\u63a8\u8350".equals(myTag)) {
						// 头部完全展开且在列表顶部时，滚动到内容第一项
						if (headerView.getPaddingTop() == 0 && getFirstVisiblePosition() == 0) {
							// smoothScrollToPositionFromTop needs API 11 and
							// smoothScrollToPosition needs API 8; older devices jump with
							// setSelectionFromTop.
							if (Build.VERSION.SDK_INT >= 11) {
								smoothScrollToPositionFromTop(2, -1);
							} else if (Build.VERSION.SDK_INT >= 8) {
								int firstVisiblePosition = getFirstVisiblePosition();
								int lastVisiblePosition = getLastVisiblePosition();
								if (2 < firstVisiblePosition) {
									smoothScrollToPosition(2);
								} else {
									// With the first visible position at 0, this equals
									// lastVisiblePosition + 2. With rows 0 to 5 visible, it scrolls
									// to 7.
									smoothScrollToPosition(lastVisiblePosition + 2 - firstVisiblePosition);
								}
							} else {
								setSelectionFromTop(2, 0);
							}
						} else {
							// When the header is only partly open or the list is scrolled, the
							// padding is collapsed through the Scroller.
							scroller.startScroll(0, currentPadding, 0, targetPadding - currentPadding);
						}
					} else if ("\u70b9\u64ad".equals(myTag)) {
						scroller.startScroll(0, currentPadding, 0, targetPadding - currentPadding);
					}
					// Posted for every myTag. For any value other than the two compared above,
					// including null, no Scroller runs and this delayed call is what closes the
					// header.
					new Handler().postDelayed(new HeaderDoneRunnable(), 250L);
				} else {
					headerView.setPadding(0, headHeight * -1, 0, 0);
				}
			} else if (state == stateRefreshing) {
				scroller.startScroll(0, currentPadding, 0, targetPadding - currentPadding);
				new Handler().postDelayed(new HeaderRefreshingRunnable(), 300L);
			} else {
				scroller.startScroll(0, currentPadding, 0, targetPadding - currentPadding);
			}
		}

		invalidate();
	}

	final void notifyRefreshListener() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	/**
	 * Posted 300 ms after the opening scroll starts; in the refreshing state it sets the padding
	 * to 0 directly.
	 */
	class HeaderRefreshingRunnable implements Runnable {

		HeaderRefreshingRunnable() {
		}

		@Override
		public void run() {
			animateHeader(false, true);
		}
	}

	private void smoothAnimateHeader(boolean useScroller) {
		animateHeader(useScroller, true);
	}

	private void animateHeaderAfterLoad(boolean useScroller) {
		smoothAnimateHeader(useScroller);
	}

	/**
	 * Opens the header at once with the spinner running and calls onRefresh synchronously;
	 * setRefreshing uses this.
	 */
	private void finishRefresh() {
		state = stateFinishing;
		smoothAnimateHeader(false);
		notifyRefreshListener();
	}

	/**
	 * Lets startLoading deliver onRefresh 200 ms after the header starts opening.
	 */
	class NotifyRefreshRunnable implements Runnable {
		NotifyRefreshRunnable() {
		}

		public void run() {
			notifyRefreshListener();
		}
	}

	/**
	 * Attached to the filter switch; each click flips the tab row between shown and gone.
	 */
	class FilterSwitchClickListener implements OnClickListener {
		public void onClick(View v) {
			toggleFilterLayout();
		}
	}

	/**
	 * Scrolls the header from its dragged padding to 0 and calls onRefresh 200 ms later.
	 */
	private void startLoading() {
		state = stateRefreshing;
		smoothAnimateHeader(true);
		new Handler().postDelayed(new NotifyRefreshRunnable(), 200L);
	}

	/**
	 * Any visibility other than GONE, including INVISIBLE, counts as shown and is switched to
	 * GONE.
	 */
	final void toggleFilterLayout() {
		if (filterTabsLayout.getVisibility() == View.GONE) {
			filterTabsLayout.setVisibility(View.VISIBLE);
		} else {
			filterTabsLayout.setVisibility(View.GONE);
		}
	}

	public void hideFilterLayout() {
		if (filterTabsLayout.getVisibility() != View.GONE) {
			filterTabsLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * @param context 
	 * @Function:addHeaderView 有可以点击和不可点击两种模式,我们推荐使用可点击模式 
	 */
	public void initView(Context context) {
		this.context = context;

		// Read once during construction, so a tag set later is only seen through setMyTag; a
		// non-String tag fails the cast and leaves myTag null.
		if (getTag() != null) {
			try {
				myTag = (String) getTag();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
 
		setCacheColorHint(0);
		inflater = LayoutInflater.from(context);
		scroller = new Scroller(context, new DecelerateInterpolator());
		headerView = (LinearLayout) inflater.inflate(
				R.layout.header_pull_refresh, this, false);
		// Added first, so the pull header is list position 0.
		addHeaderView(headerView, null, true);
		footerView = (LinearLayout) inflater.inflate(
				R.layout.footer_pull_refresh, this, false);

		progressBar = (CustomProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		measureView(headerView);
		// Read here because every hide, threshold and spinner angle is based on this height.
		headHeight = headerView.getMeasuredHeight();

		// Inflated without a parent, so its root layout params are dropped; it becomes list
		// position 1, after the pull header, which is why the collapse path scrolls to position 2.
		View filterHeaderLayout = inflater.inflate(
				R.layout.header_readtv_search_sx, null, false);
		searchHeaderLayout = ((RelativeLayout) filterHeaderLayout
				.findViewById(R.id.layout_searchheader));
		filterTabsLayout = ((LinearLayout) filterHeaderLayout
				.findViewById(R.id.ll_filter_tabs));
		filterSwitchLayout = filterHeaderLayout
				.findViewById(R.id.ll_filter_switch);
		filterSwitchLayout.setOnClickListener(new FilterSwitchClickListener());
		addHeaderView(filterHeaderLayout);
		 
		// The state is still stateDone, so the header starts hidden at padding -headHeight.
		smoothAnimateHeader(false);
		setOnScrollListener(this);
		RotateAnimation flipUpAnimation = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250L);
		flipUpAnimation.setFillAfter(true);
		RotateAnimation flipDownAnimation = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200L);
		flipDownAnimation.setFillAfter(true);
		state = stateDone;
	}

	/**
	 * Ignored unless the state is refreshing or finishing, so repeated calls do nothing; otherwise
	 * it stops the spinner and runs the tag-dependent close.
	 */
	public void onRefreshComplete(Date lastUpdated) {
		if (state == stateRefreshing || state == stateFinishing) {
			state = stateDone;
			progressBar.stop();
			animateHeaderAfterLoad(true);
		}
	}

	public void setRefreshing(boolean isRefresh) {
		finishRefresh();
	}

	@Override
	public void addHeaderView(View headView) {
		addHeaderView(headView, null, true);
	}

	@Override
	public void computeScroll() {
		// Each Scroller step sets the header's top padding, and the footer's bottom padding
		// receives the same value.
		if (scroller.computeScrollOffset()) {
			headerView.setPadding(0, scroller.getCurrY(), 0, 0);
			footerView.setPadding(0, 0, 0, scroller.getCurrY());
		}
		super.computeScroll();
	}

	public LinearLayout getFilterLayout() {
		return filterTabsLayout;
	}

	public View getFilterSwitchLayout() {
		return filterSwitchLayout;
	}

	public String getMyTag() {
		return myTag;
	}

	/**
	 * view 正在被触及的
	 * @param firstVisibleItem 第一个可见项在项目在列表中的索引
	 * @param visibleItemCount 显示的总数 
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached because a pull only starts or continues while position 0 is the first visible
		// row.
		this.firstVisibleItem = firstVisibleItem;
		if (scrollListener != null) {
			scrollListener.onScroll3(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Filled only while itemCount is still 0, so later changes keep the first count.
		if (itemCount == 0) {
			this.itemCount = view.getCount();
		}

		if (scrollListener != null) {
			scrollListener.onScrollStateChanged3(view, scrollState);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Stops any running header animation, so the padding set by the finger is not overwritten
		// by computeScroll.
		if (!scroller.isFinished())
			scroller.forceFinished(true);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0 && !isPulling) {
				isPulling = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Release does nothing during a refresh; done and pulling collapse the header, and
			// only the past-threshold state starts a refresh.
			if (firstVisibleItem == 0 && state != stateRefreshing
					&& state != stateLoadingMore && state != stateOverScroll) {
				if (state == stateDone) {
					smoothAnimateHeader(true);
				} else if (state == statePulling) {
					smoothAnimateHeader(true);
					// 此处应该显示拖到很远的 图标

				} else if (state == stateIdle) {
					startLoading();
				}
			}
			isPulling = false;
			readyToRefresh = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled pull closes the header without starting a refresh.
			if (state == statePulling || state == stateIdle) {
				state = stateDone;
				smoothAnimateHeader(true);
			}
			isPulling = false;
			readyToRefresh = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int currentY = (int) ev.getY();
			// A drag that reaches the top of the list partway through starts the pull from the
			// current finger position.
			if (firstVisibleItem == 0 && !isPulling) {
				isPulling = true;
				startY = currentY;
			}
			if (firstVisibleItem == 0 && state != stateRefreshing
					&& isPulling && state != stateLoadingMore
					&& state != stateOverScroll) {
				if (state == stateIdle) {

					// Integer division truncates the drag: a 100 px drag counts as 33, so with
					// headHeight 60 the threshold needs at least 180 px.
					if (((currentY - startY) / 3 < headHeight)
							&& (currentY - startY) > 0) {
						state = statePulling;
						smoothAnimateHeader(false);
					} else if (currentY - startY <= 0) {
						state = stateDone;
						smoothAnimateHeader(false);
					}
					// 保持滚轮不动
					headerView.setPadding(0, (currentY - startY) / 3
							- headHeight, 0, 0);

				} else if (state == statePulling) {
					// 没拖出屏幕高度
					if (progressBarListener != null) {
						progressBarListener.onShowProgressBar();
					}

					// The quotient is truncated before the cast to float, so the angle changes in
					// 3 px steps of drag; with headHeight 60 and a 90 px drag, the angle is half
					// of getMaxProgress().
					int degree = (int) ((float) ((currentY - startY) / 3)
							/ headHeight * progressBar.getMaxProgress());
					progressBar.setAngle(degree);
					progressBar.invalidate();
					// Reaching the header height switches to the past-threshold state, so
					// releasing now starts a refresh.
					if ((currentY - startY) / 3 >= headHeight) {
						state = stateIdle;
						readyToRefresh = true;
						smoothAnimateHeader(false);
					} else if (currentY - startY <= 0) {
						state = stateDone;
						smoothAnimateHeader(false);
					}
					// With headHeight 60, a 90 px drag gives 30 - 60 = -30, so half the header is
					// visible.
					headerView.setPadding(0, (currentY - startY) / 3 + headHeight * -1, 0, 0);
				} else if (state == stateDone) {// 初始化
					// Any downward drag from rest starts pulling; the padding follows from the
					// next MOVE.
					if ((currentY - startY) > 0) {
						state = statePulling;
						smoothAnimateHeader(false);
					}
				}
			}
			break;
		}
		// Every event still reaches the ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// No extra header is added here, because both headers are already added in initView.
		super.setAdapter(adapter);
	}

	/**
	 * Shows or hides the switch and the search area together; the tab row keeps its own
	 * visibility, so hideFilterLayout is needed to close it too.
	 */
	public void setFilterEnable(boolean isEnable) {
		if (!isEnable) {
			filterSwitchLayout.setVisibility(View.GONE);
			searchHeaderLayout.setVisibility(View.GONE);
		} else {
			filterSwitchLayout.setVisibility(View.VISIBLE);
			searchHeaderLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces the value read from the tag in initView and changes how the next close in
	 * animateHeader behaves.
	 */
	public void setMyTag(String tag) {
		myTag = tag;

	}

	public void setOnListViewScrollListener(
			ScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setOnShowProgressBar(ProgressBarListener progressBarListener) {
		this.progressBarListener = progressBarListener;
	}

	/**
	 * 设置下拉刷新监听
	 * 
	 * @param listener
	 */
	public void setPullRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * The list registers itself as its own OnScrollListener, so callers receive scroll events
	 * through this interface.
	 */
	public interface ScrollListener {
		public abstract  void onScrollStateChanged3(AbsListView view, int scrollState);

		public abstract void onScroll3(AbsListView view,
				int firstVisibleItem, int visibleItemCount, int totalItemCount);
		 
	}

	/**
	 * Called on every MOVE in the pulling state, before the spinner angle is updated.
	 */
	public interface ProgressBarListener {
		public abstract  void onShowProgressBar();
	}

	/**
	 * Called when a refresh begins; the receiver ends it with onRefreshComplete.
	 */
	public interface RefreshListener {
		public void onRefresh();
	}

}
