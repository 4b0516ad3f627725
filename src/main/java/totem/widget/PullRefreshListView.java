/*
 * Adds pull-to-refresh to a ListView through a header row that is hidden by a negative top padding
 * and revealed by growing that padding as the user drags down from the top of the list.
 * onTouchEvent moves an int state between done (resting), pulling and the past-threshold state
 * named stateIdle. animateHeader turns each state into either an immediate padding or a Scroller
 * run, and computeScroll copies that run into the padding frame by frame. Releasing past the
 * threshold calls startLoading, which posts the RefreshListener call; the header stays open until
 * onRefreshComplete collapses it. Scroll events are passed on to an optional ScrollListener, and
 * setAdapter adds one extra header when the view's tag is the string "1".
 */
package totem.widget;

import android.content.Context;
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
import android.widget.Scroller;

import cn.obdelia.R;

import java.util.Date;

import totem.util.LogUtil;

/**
 * 主页三个Tab相关的ListView(关注Tab，推荐Tab，全部Tab)
 * 
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {
	
	/***方法获取在视图树中的逻辑位置的索引。第一个可见项*/
	private int firstVisibleItem; /*** 数据源的项目总数*/
	/**
	 * Taken from the adapter count on the first scroll-state change while it is still 0; later
	 * changes keep that first count.
	 */
	private int itemCount;

	/**
	 * Set by the first DOWN or MOVE seen while row 0 is the first visible row, and cleared on UP
	 * and CANCEL; MOVE only drives the header while it is set.
	 */
	private boolean isPulling;
	
	private LayoutInflater inflater;	
	/**头部刷新控件**/
	LinearLayout headerView;
	/**尾部加载控件**/
	public LinearLayout footerView;
	
	private View footerLayoutView;
	
	  
	
	/**
	 * Y of the touch where the current pull began; every drag distance below is currentY minus
	 * this value.
	 */
	private int startY;  
	/**
	 * stateIdle is the state entered once the drag passes the threshold, so releasing in it starts
	 * a refresh; stateDone is the resting state with the header hidden.
	 */
	private final int stateIdle = 0;
	private final int statePulling = 1;
	private final int stateRefreshing = 2;
	private final int stateDone = 3;
	private final int stateOverScroll = 4;
	private final int stateLoadingMore = 5;
	private final int stateFinishing = 6;
	/**
	 * Finger travel is divided by this before it moves the header, so a 180 px drag opens it by 60
	 * px.
	 */
	private final float dragRatio = 3.0f;
	
	private boolean isEnabled = true;

	private int state = stateDone;
	private Scroller scroller;
	/** 全部Listview中的头部和推荐和关注Tab的ListView一致。要在setAdapter之前setTag(1) */
	private View viewPagerHeaderView;

	/** 头部刷新动画图标**/
	CustomProgressBar progressBar;
	/**
	 * Measured header height; a top padding of -headHeight hides the header fully, and 0 shows it
	 * fully.
	 */
	int headHeight;
	
	private int footerHeight;
	
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * Set when the drag crosses the threshold; cleared when the header falls back to pulling and
	 * on every UP or CANCEL.
	 */
	private boolean readyToRefresh = false;
	
	/**自定义事件监听接口**/
	private RefreshListener refreshListener;
	private ScrollListener scrollListener;
	public ProgressBarListener progressBarListener;

	private Context context;

	public PullRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
		initView(context);
	}

	
	/**
	 * Measures a view that has not been laid out yet, so initView can read its natural size. A
	 * positive fixed height is measured exactly, while wrap or match heights are measured
	 * unbounded so the content decides.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams lp = child
				.getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0)
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		else
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}	
	
	/**
	 * Posted 250 ms after the collapse scroll starts; it reapplies the current state without the
	 * Scroller, which in the done state pins the padding at -headHeight.
	 */
	class HeaderDoneRunnable implements Runnable {
		HeaderDoneRunnable() { } 

		@Override
		public void run() {
			animateHeader(false, true);
		}
	}
	
	/**
	 * Posted 300 ms after the opening scroll starts; in the refreshing state it sets the padding
	 * to 0 directly, so the header ends fully open.
	 */
	class HeaderRefreshingRunnable implements Runnable { 
		HeaderRefreshingRunnable() { }
 
		@Override
		public void run() {
			animateHeader(false, true);
		}   
	}
		
	/**
	 * Lets startLoading deliver onRefresh 200 ms after the header starts opening, rather than at
	 * once.
	 */
	class NotifyRefreshRunnable implements Runnable {
		NotifyRefreshRunnable() { }

		public void run() {
			notifyRefreshListener();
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
		// scroll is 1 when the change should be animated by the Scroller instead of applied at
		// once.
		int targetPadding; 
		int scroll; 
		switch (state) {
		default:
			scroll = 0;
			targetPadding = 0;
			break;
		case stateIdle: // 拖到很远
			scroll = 0;
			targetPadding = 0;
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
		// Finishing shows the header and sets the spinner to a full circle and starts it;
		// finishRefresh and hideHeader use this state.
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
			// Falling back below the threshold clears the ready flag.
			if (readyToRefresh) {
				readyToRefresh = false;
				/** 此处应该恢复拖到很远的图标 **/
			}
			break;
		} 
		// The Scroller runs from currentPadding to targetPadding, and computeScroll copies each step
		// into the padding. With headHeight 60 and padding 0, the done state scrolls by -60.
		if ((useScroller) && (scroll != 0)) {
			int currentPadding = headerView.getPaddingTop();
			scroller.forceFinished(true);//每次要忽略上次的滑动距离
			// Done with scrollWhenDone runs the collapse through the Scroller, and
			// HeaderDoneRunnable then pins the end value; without scrollWhenDone the header snaps
			// shut.
			if (state == stateDone) {
				System.out
						.println("mState:" + state + "  mHeadView:"
								+ headerView.getPaddingTop());
				if (scrollWhenDone) {
					scroller.startScroll(0, currentPadding, 0, targetPadding - currentPadding);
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
		// The redraw makes the framework call computeScroll, which starts copying Scroller steps
		// into the padding.
		invalidate();
	} 
	
	

	private void smoothAnimateHeader(boolean useScroller) {
		animateHeader(useScroller, true); 
	}

	final void notifyRefreshListener() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	private void animateHeaderAfterLoad(boolean useScroller) {
		smoothAnimateHeader(useScroller);
	}

	/**
	 * Opens the header at once with the spinner running and calls onRefresh synchronously;
	 * setRefreshing uses this to show a refresh started by code rather than by a drag.
	 */
	private void finishRefresh() {
		state = stateFinishing;
		smoothAnimateHeader(false);
		notifyRefreshListener();
	}

	/**
	 * Scrolls the header from its dragged padding to 0 and delivers onRefresh 200 ms later through
	 * NotifyRefreshRunnable.
	 */
	private void startLoading() {
		state = stateRefreshing;
		smoothAnimateHeader(true);
		new Handler().postDelayed(new NotifyRefreshRunnable(), 200L);
	}
	/**
	 * 设置footer view height 然后可见；
	 * @param height
	 */
	public void setFooterAndShow(int height) {
		// The cast requires layout_footer to sit inside a LinearLayout in the footer layout.
		LinearLayout.LayoutParams footerLayoutParams = (LinearLayout.LayoutParams)footerLayoutView.getLayoutParams();
		footerLayoutParams.height = height;
		footerLayoutView.setLayoutParams(footerLayoutParams);
		footerLayoutView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏footer view
	 */
	public void hideFooter() {
		footerLayoutView.setVisibility(View.GONE);
	}

	/**
	 * Leaves the header open at padding 0 with the spinner running, like finishRefresh but without
	 * calling the listener.
	 */
	public void hideHeader() {
		state = stateFinishing;
		smoothAnimateHeader(false);
	}

	/**
	 * @param context 
	 * @Function:初始化一些View
	 * @Explain: 1.addHeaderView 有可以点击和不可点击两种模式,我们推荐使用可点击模式 
	 * 			  2.根据setTag的时候用于事先知道是否是全部Tab的那个ListView
	 *			  addHeaderView 与setAdapter的先后顺序
	 * 			  3.addHeaderView 与addFooterView 的先后顺序无所谓
	 */
	public void initView(Context context) {
		this.context = context;
		setCacheColorHint(0);
		inflater = LayoutInflater.from(context); 
		scroller = new Scroller(context, new DecelerateInterpolator());
		headerView = (LinearLayout) inflater.inflate(
				R.layout.header_pull_refresh, this, false);
		// Added first, so the pull header is list position 0, above any header added later.
		addHeaderView(headerView, null, true);
		footerView = (LinearLayout) inflater.inflate(
				R.layout.footer_pull_refresh, this, false);
		footerLayoutView = footerView.findViewById(R.id.layout_footer);
		progressBar = (CustomProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		measureView(headerView); 
		// Read here because every hide, threshold and spinner angle is based on this height.
		headHeight = headerView.getMeasuredHeight();	
		addFooterView(footerView);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		// The state is still stateDone, so this sets the padding to -headHeight and hides the
		// header before the first layout.
		smoothAnimateHeader(false);
		// The list listens to its own scrolling to track firstVisibleItem, which gates every pull.
		setOnScrollListener(this);
		flipUpAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		state = stateDone;
	}

	/**
	 * Ignored unless the state is refreshing or finishing, so repeated calls do nothing. Otherwise
	 * it stops the spinner and scrolls the header shut, and HeaderDoneRunnable pins it at
	 * -headHeight after 250 ms.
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
		// Routes the one-argument form to the selectable variant, so extra headers are clickable
		// rows.
		addHeaderView(headView, null, true);
	}

	/**
	 * @Function: ListView重新画View
	 * 			  自带的Listview滚动方法。底部是白色背景图片的操作
	 */
	@Override
	public void computeScroll() {
		// Header top padding follows the Scroller value; footer bottom padding never goes below 0.
		if (scroller.computeScrollOffset()) {
			headerView.setPadding(0, scroller.getCurrY(), 0, 0);
			footerView.setPadding(0, 0, 0, Math.max(0, scroller.getCurrY()));
		}
		super.computeScroll();
	}

	public View getViewPagerHeaderView() {
		return viewPagerHeaderView;
	} 
 
	/**
	 * @Function: listView显示设备上的可见项回调
	 * Explain： view 正在被触及的视图
	 * @param firstVisibleItem 第一个可见项在项目在列表中的索引
	 * @param visibleItemCount 的数目可见项目
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { 
		// Cached because onTouchEvent only starts or continues a pull while position 0 is the
		// first visible row.
		this.firstVisibleItem = firstVisibleItem;
		if(scrollListener!=null) {
			scrollListener.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	/**
	 * @param view:
	 * @param scrollState  常量的状态OnScrollListener.SCROLL_STATE_FLING滚动，与前一个状态不同
	 * 
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {	
		if (itemCount == 0) {
			this.itemCount = view.getCount();
		} 
		
		if(scrollListener!=null) {
			scrollListener.onScrollStateChanged2(view, scrollState);
		}	
	}
 

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// forceFinished(boolean finished):强制finish
		// 当一个Scroller没有停止就开始另一个时可以用来停止当前的scroller
		if (!scroller.isFinished()) {
			 // A finger on the list stops any running header animation; otherwise computeScroll
			 // would keep overwriting the padding that the drag sets.
			 scroller.forceFinished(true);  
		}   
		
		switch (ev.getAction() & MotionEvent.ACTION_MASK) { 
			case MotionEvent.ACTION_POINTER_DOWN:// 第二个触点按下
				LogUtil.d("ACTION_POINTER_DOWN: vent.getY():"+ev.getY());
				break;
			case MotionEvent.ACTION_POINTER_UP:// 第二个触点抬起
				LogUtil.d("ACTION_POINTER_UP: vent.getY():"+ev.getY());
				break;
			default:
				break;
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The pull origin is recorded only at the top of the list and only when no pull is
			// already in progress.
			if (firstVisibleItem == 0 && !isPulling) {
				isPulling = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			 // Release does nothing during a refresh. Otherwise done and pulling both collapse the
			 // header, and only the past-threshold state starts a refresh.
			 if (firstVisibleItem == 0 && state != stateRefreshing 
					 && state != stateLoadingMore && state != stateOverScroll) {
				if (state == stateDone) {
					smoothAnimateHeader(true);
			
				} else if (state == statePulling) {
					// 此处应该显示拖到很远的 图标
					smoothAnimateHeader(true);
				} else if (state == stateIdle) {
					startLoading();
				}
			} 
			isPulling = false;
			readyToRefresh = false;
			break; 
		case MotionEvent.ACTION_CANCEL:
			// A cancelled pull hides the header again without starting a refresh.
			if (state == stateIdle || state == statePulling || state == stateDone) {
				state = stateDone;
				smoothAnimateHeader(true);
			}
			isPulling = false;
			readyToRefresh = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int currentY = (int) ev.getY();
			// A drag that reaches the top of the list partway through starts the pull from the
			// current finger position, not from the DOWN point.
			if (firstVisibleItem == 0 && !isPulling) {
				isPulling = true;
				startY = currentY;
			}
			if (  firstVisibleItem == 0 
					&& state != stateRefreshing 
					&& isPulling && state != stateLoadingMore && state != stateOverScroll) {
				if (state == stateIdle) {
					// Keeps the list pinned at row 0 while the header is stretched past the
					// threshold.
					setSelection(0); 
					// Dropping back below the threshold returns to pulling, and moving above the
					// start point returns to done; in both cases the padding below still follows
					// the finger.
					if (((currentY - startY) / dragRatio < headHeight) && (currentY - startY) > 0) {
						state = statePulling;
						smoothAnimateHeader(false);
					} else if (currentY - startY <= 0) {
						state = stateDone;
						smoothAnimateHeader(false);
					}
					// 保持滚轮不动
					headerView.setPadding(0, (int) (((currentY - startY) / dragRatio - headHeight)), 0, 0);
					
				} else if (state == statePulling) { 
					// 没拖出屏幕高度
					if(progressBarListener != null) {
						progressBarListener.onShowProgressBar();
					}
					 
					// The angle grows with the opened fraction: with headHeight 60 and a 90 px
					// drag, 90 / 3 = 30, which gives half of getMaxProgress().
					int degree = (int) (((currentY - startY) / dragRatio) / headHeight * progressBar.getMaxProgress());
					 
					progressBar.setAngle(degree);
					progressBar.invalidate();
					// The threshold is reached when the opened distance equals the header height,
					// for example a 180 px drag with headHeight 60.
					if ((currentY - startY) / dragRatio >= headHeight) {
						state = stateIdle;
						readyToRefresh = true;
						smoothAnimateHeader(false);
					} else if (currentY - startY <= 0) {
						state = stateDone;
						smoothAnimateHeader(false);
					}
					
					// With headHeight 60, a 90 px drag gives 30 - 60 = -30, so half the header is
					// visible.
					headerView.setPadding(0, (int) ((currentY - startY) / dragRatio + headHeight * -1), 0, 0);
					
				} else if (state == stateDone) {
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
		// Every event still reaches the ListView, so normal scrolling and clicks keep working
		// during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) { 
		String myTag = null;
		// A tag that is not a String fails the cast inside the try, which leaves myTag null and
		// adds no extra header.
		if (getTag() != null) {
			try {
				myTag = (String) getTag();
			} catch (Exception e) { 
				e.printStackTrace(); 
			} 
		} 
		// The extra header must be added before super.setAdapter, and it lands after the pull
		// header at position 1.
		if ("1".equals(myTag)) {
			viewPagerHeaderView = inflater.inflate(R.layout.header_current_viewpager, null, false);
			addHeaderView(viewPagerHeaderView);
		} 
		super.setAdapter(adapter);
	}
	 
    public void setOnListViewScrollListener(ScrollListener listener)
    {
        this.scrollListener = listener;
    }
    
    public void setOnShowProgressBar(ProgressBarListener progressBarListener) {
    	this.progressBarListener = progressBarListener;
    }
	/**
	 * 设置下拉刷新监听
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

		public abstract  void onScrollStateChanged2(AbsListView view, int scrollState);

		public abstract void onScroll2(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount);
		
	}
	  
	/**
	 * Called on every MOVE in the pulling state, before the spinner angle is updated.
	 */
	public interface ProgressBarListener {
		public abstract  void onShowProgressBar();
	}

	/**
	 * Called when a refresh begins, either from startLoading after a delay or from finishRefresh
	 * at once; the receiver ends the refresh with onRefreshComplete.
	 */
	public interface RefreshListener {
		public void onRefresh();
	}

}
