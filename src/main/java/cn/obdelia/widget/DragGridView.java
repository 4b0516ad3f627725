/*
 * A grid whose items are reordered by dragging a floating, semi-transparent copy of an item. Each
 * ACTION_DOWN records the touch point and installs a long-click listener built from that event,
 * and startDrag adds an ImageView of the item's bitmap to the WindowManager as an overlay. While
 * isDragging is set and the overlay exists, onTouchEvent consumes every event. A move repositions
 * the overlay, swaps the dragged item with the one under the finger and posts dragRunnable; up or
 * cancel ends the drag. The outer scroll view is disabled while dragging and enabled again by
 * stopDrag.
 */
package cn.obdelia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.obdelia.adapter.SwitchChannelAdapter;
import cn.obdelia.fragment.SwitchChannelFragment;

import java.lang.reflect.Field;

import totem.util.LogUtil;

public class DragGridView extends TagsGridView {
    int mDownX;
    int mDownY;
    /**
     * 正在拖拽的position
     */
    int mDragPosition;
    /**
     * 刚开始拖拽的item对应的View
     */
    View mStartDragItemView = null;
    /**
     * 用于拖拽的镜像，可以在拖拽时候显示
     */
    private ImageView dragImageView;
    /**
     * 拖拽item的镜像图片
     */
    Bitmap mDragBitmap;
    int mPoint2ItemTop;
    int mPoint2ItemLeft;
    int mOffset2Top;
    int mOffset2Left;
    int mDownScrollBorder;
    int mUpScrollBorder;
    private OnChangeListener onChangeListener;
    Handler handler = new Handler();
    Runnable scrollRunnable = new DragStartRunnable(this);

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private int statusBarHeight;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
        this.context = context;
    }

    /**
     * 获取状态栏的高度
     */
    private static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        // The context must be an Activity or the cast throws. The visible frame's top is 0 until
        // the window is laid out, so the height then comes from the internal dimension resource by
        // reflection; any failure there leaves 0.
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;

        if (statusBarHeight == 0) {
            try {
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 是否可以拖拽
     */
    boolean canDrag = false;
    /**
     * 是否正在拖拽
     */
    boolean isDragging = false;
    int moveX, moveY;
    SwitchChannelAdapter adapter;
    
    public void setAdapter(SwitchChannelAdapter adapter) {
    	this.adapter = adapter;
    }
    
    public SwitchChannelFragment getSwitchChannelFragment() {
		return switchChannelFragment;
	}

	public void setSwitchChannelFragment(SwitchChannelFragment switchChannelFragment) {
		this.switchChannelFragment = switchChannelFragment;
	}

	public AllChannelStickyScrollView getmScrollView() {
		return scrollView;
	}

	public void setmScrollView(AllChannelStickyScrollView mScrollView) {
		this.scrollView = mScrollView;
	}

	SwitchChannelFragment switchChannelFragment;
    AllChannelStickyScrollView scrollView;

	public void setCanDrag(boolean canDrag) {
		this.canDrag = canDrag;
	}

	public void setDragResponseMS(long dragResponseMS) {
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                // enableLongPressDrag always returns false, so the DOWN is never intercepted and
                // children still receive it. The long-click listener is replaced on every DOWN, so
                // it always holds the latest down event.
                intercept = enableLongPressDrag(ev);
                break;
            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercept;
    }

    
    public boolean enableLongPressDrag(final MotionEvent event) {
	    setOnItemLongClickListener(new DragLongClickListener(this, event));
		return false;
	}
    
    final void startDrag(Bitmap bm, int x, int y) {
		// Any earlier overlay is removed first, so at most one floating image exists at a time.
		removeDragView();
		windowParams = new WindowManager.LayoutParams();
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Example: x=150, mPoint2ItemLeft=30, mOffset2Left=20 gives 140; y=400, mPoint2ItemTop=50,
		// mOffset2Top=300, statusBarHeight=60 gives 590. onDrag applies the same formula, so the
		// overlay stays at a fixed offset from the finger.
		windowParams.x = x - mPoint2ItemLeft + mOffset2Left;
		windowParams.y = y - mPoint2ItemTop + mOffset2Top - statusBarHeight;
		windowParams.alpha = 0.55f;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The overlay takes neither focus nor touches, so move and up events keep arriving at this
		// grid rather than at the floating image.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bm);
		windowManager.addView(dragImageView, windowParams);
	}
    
    private void removeDragView() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			// Clearing the reference makes repeated calls harmless, and onTouchEvent stops
			// treating events as a drag.
			dragImageView = null;
		}
	}
    
    private void onDrag(int x, int y) {
		// scrollView must have been set through setmScrollView before a drag starts, or this call
		// throws. Disabling it stops the outer view from scrolling under the finger.
		scrollView.setCanScroll(false);
		windowParams.x = x - mPoint2ItemLeft + mOffset2Left;
		windowParams.y = y - mPoint2ItemTop + mOffset2Top - statusBarHeight;
		windowManager.updateViewLayout(dragImageView, windowParams);
		updateDragPosition(x, y);
		// Removing before posting keeps at most one pending dragRunnable, however fast move events
		// arrive.
		handler.removeCallbacks(dragRunnable);
		handler.post(dragRunnable);
	}
    
    Runnable dragRunnable = new DragAutoScrollRunnable(this);

	private void stopDrag() {
		// mDragPosition is an adapter position, so subtracting the first visible position gives
		// the child index; the child is null if the item has scrolled off screen. getAdapter()
		// must be a SwitchChannelAdapter for the cast below.
		final int currentItem = mDragPosition - getFirstVisiblePosition();
		final View item = getChildAt(currentItem);
		if (item != null) {
			item.setVisibility(View.VISIBLE);
		}

		((SwitchChannelAdapter) getAdapter()).setPositions(
				0,
				AbsListView.INVALID_POSITION);
		scrollView.setCanScroll(true);
		removeDragView();
	}

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        
        // Outside a drag the grid behaves normally. The null check also covers isDragging being
        // set while no overlay exists.
        if (!isDragging || dragImageView == null) {
        	handled = super.onTouchEvent(ev);
        } else {
        	
    		switch (ev.getAction()) {
    			case MotionEvent.ACTION_MOVE:
    				moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    onDrag(moveX, moveY);
    	            break;
    			
    	    	case MotionEvent.ACTION_UP:
    	    	case MotionEvent.ACTION_CANCEL:
    	    		stopDrag();
    	    		isDragging = false;
    	    		// Both pending runnables are removed, so no drag step or auto-scroll runs
    	    		// after the finger lifts.
    	    		handler.removeCallbacks(scrollRunnable);
    	    		handler.removeCallbacks(dragRunnable);
    	    		break;
    		}
    		// During a drag every event, not only move, up and cancel, is reported as handled, so
    		// the grid's own scrolling and clicks never see it.
    		handled = true;
        }
        return handled;
    }
    
	/**
	 * 根据手指位置交换拖拽的item
	 */
	final void updateDragPosition(int x, int y) {
		// pointToPosition returns INVALID_POSITION when no item lies under the point. The checks
		// also skip the current position and any position at or beyond getValidCount().
		int tempDragPosition = pointToPosition(x, y);
		if (tempDragPosition < getValidCount()
				&& tempDragPosition != mDragPosition
				&& tempDragPosition != AbsListView.INVALID_POSITION) {

			LogUtil.d("DragGridView", "mDragPosition:" + mDragPosition + " tempPosition:" + tempDragPosition);
			// 交换两个item
			if (onChangeListener != null) {
				onChangeListener.onPositionChanged(mDragPosition, tempDragPosition);
			}

			((SwitchChannelAdapter) getAdapter()).setPositions(
					mDragPosition - getFirstVisiblePosition(),
					tempDragPosition - getFirstVisiblePosition());
			// Example: dragging from position 2 onto 5 with first visible position 1 notifies the
			// listener with (2, 5) and passes (1, 4) to the adapter. Position 5 then becomes
			// mDragPosition, so the next swap starts from there.
			mDragPosition = tempDragPosition;
		}
	}

    private Context context;

    /**
     * 拖拽位置改变时的回调
     */
    public interface OnChangeListener {

        /**
         * 拖拽位置改变时触发的回调
         */
        public void onPositionChanged(int from, int to);
    }
}
