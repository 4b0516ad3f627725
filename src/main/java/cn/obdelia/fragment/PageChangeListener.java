/*
 * Keeps the fragment's pageSettled flag false while the dial pager is dragging or settling. As a
 * result, RemoteControlFragment.onTouch ignores the wheel button until the pager has rested
 * briefly.
 */
package cn.obdelia.fragment;

import android.os.Handler;

import totem.widget.VerticalViewPager;

class PageChangeListener implements VerticalViewPager.OnPageChangeListener {
	final RemoteControlFragment fragment;

	PageChangeListener(RemoteControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 状态为0时延迟150毫秒恢复标志
		if (state == 0) {
			new Handler().postDelayed(new ResetPageFlagRunnable(this), 150L);
		} else {
			fragment.pageSettled = false;
		}
	}
}
