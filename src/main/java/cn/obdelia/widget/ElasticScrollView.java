/*
 * A scroll view that, at its top or bottom edge, moves its only child by half the finger's
 * movement instead of scrolling, then animates it back on release. handleTouch keeps lastY between
 * move events and records the child's layout bounds in originalRect on the first edge drag.
 * hasOffset reports whether such bounds exist, and resetPosition runs a 200 ms translation from
 * the child's current top back to the recorded one.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ElasticScrollView extends ScrollView {

    View contentView; // 唯一的子View作为一个容器
    private float lastY; // 滑动的最后一个位置（Y轴）

    Rect originalRect = new Rect(); // 用于记录将contentView放在这个容器中的位置信息
    boolean elasticEnabled = true; // 是否开启拉动效果的

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetPosition() {
        // 初始化动画
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, originalRect.top - contentView.getTop());
        anim.setDuration(200);
        anim.setAnimationListener(new ElasticScrollAnimationListener(this));
        // 执行动画
        contentView.startAnimation(anim);
    }

    /**
     * 处理拉动效果的触摸事件
     */
    public void handleTouch(MotionEvent ev) {
        if (!elasticEnabled) // 是否开启了弹性
            return;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = 0; // 重置
                if (hasOffset()) {
                    resetPosition(); // 还原
                }
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // 第一次执行时，记录y值
                if (lastY == 0) {
                    lastY = ev.getY();
                }

                float deltaY = ev.getY();
                // 滚动距离
                int scrollY = (int) (lastY - deltaY);
                lastY = deltaY;
                // 滚动到边界时，移动contentView的位置
                if (isAtScrollEdge()) {
                    // 第一次执行，记录contentView位置
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }

                    contentView.layout(contentView.getLeft(), contentView.getTop() - scrollY / 2, contentView.getRight(), contentView.getBottom() - scrollY / 2);
                } else {
                    super.onTouchEvent(ev);
                }

                break;
        }
    }

    public boolean hasOffset() {
        return originalRect.isEmpty() ? false : true;
    }

    /**
     * 判断是否滚动到上边界或下边界
     */
    public boolean isAtScrollEdge() {
        int offset = contentView.getMeasuredHeight() - getHeight();// 滚动最大偏移值
        int currentY = getScrollY();

        // offset is the largest possible scrollY. When the child is shorter than the view, offset
        // is negative, so only the scrollY == 0 case can hold.
        return (currentY == 0 || (currentY - offset) == 0);
    }

    @Override
    protected void onFinishInflate() {
        // With no child, contentView stays null and onTouchEvent passes events straight to
        // ScrollView.
        if (getChildCount() > 0) {
            // 该对象包含的第一个子View对象
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }
}
