/*
 * Extends UploadView with a pull-down trigger. Each touch event first passes through
 * handleTouchEvent, then goes to the normal dispatch. A downward drag while the list is near its
 * top calls the registered PullDownLoadMoreListener.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import totem.util.DensityUtil;

public class UpAndDownLoadView extends UploadView {

    public interface PullDownLoadMoreListener{
        void onPullDownLoadMore();
    }

    private PullDownLoadMoreListener pullDownLoadMoreListener;

    /**
     * The first visible list position must be below this value for the pull to fire. The default
     * of 1 means item 0 must be showing.
     */
    private int pullDownLoadMorePosition= 1;

    private int minPullDistance = 10;
    /**
     * Raw screen Y of the last ACTION_DOWN. It is compared with the ACTION_UP position.
     */
    float touchDownY;

    public UpAndDownLoadView(Context context) {
        this(context, null);
    }

    public UpAndDownLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minPullDistance = DensityUtil.dip2px(context, minPullDistance);
    }

    public boolean handleTouchEvent(MotionEvent event){
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Fires when the finger ends more than 15 raw pixels lower than it started. For
                // example, down at 300 and up at 320 gives 20, so the listener runs if the top
                // condition also holds.
                if (( event.getRawY() - touchDownY )  > 15
                    && getListView().getFirstVisiblePosition() < pullDownLoadMorePosition
                    && pullDownLoadMoreListener != null ){
                        pullDownLoadMoreListener.onPullDownLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The pull check runs on every event before the normal dispatch, so it sees the gesture even
     * when a child consumes it. Its return value is ignored.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        handleTouchEvent(ev);
        result = super.dispatchTouchEvent(ev);
        return result;
    }

    public void setPullDownLoadMoreListener(PullDownLoadMoreListener pListener){
        this.pullDownLoadMoreListener = pListener;
    }

    public void setPullDownLoadMorePosition(int position){
        this.pullDownLoadMorePosition = position;
    }
}
