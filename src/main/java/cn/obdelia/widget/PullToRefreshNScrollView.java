package cn.obdelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.obdelia.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新的 NScrollView（节目信息页下拉关闭）。
 * Can be pulled from the start once the scroll view is at its top, and from the end once its
 * content is scrolled to the bottom.
 */
public class PullToRefreshNScrollView extends PullToRefreshBase<NScrollView> {

	public PullToRefreshNScrollView(Context context) {
		super(context);
	}

	public PullToRefreshNScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected NScrollView createRefreshableView(Context context, AttributeSet attrs) {
		NScrollView scrollView = new NScrollView(context, attrs);
		// Its own id, so that it does not share the layout id given to this wrapper.
		scrollView.setId(R.id.ptr_nscrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		NScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		if (child != null) {
			return scrollView.getScrollY() >= (child.getHeight() - getHeight());
		}
		return false;
	}
}
