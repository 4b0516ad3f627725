/*
 * Drives tvonText and tvonLayout from ProgramInfoFragment.startTime. Before that time it rewrites
 * the label with the remaining time once per second through the fragment's handler. Once the time
 * has passed it sets the final label and styles the coin icon and background by checkType, and it
 * stops rescheduling.
 */
package cn.obdelia.fragment;

import android.graphics.Color;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.util.RelativeTimeFormatter;

class CountdownRunnable implements Runnable {
	final ProgramInfoFragment fragment;

	CountdownRunnable(ProgramInfoFragment programInfoFragment) {
		fragment = programInfoFragment;
	}

	@Override
	public void run() {
		if (this.fragment.startTime > System.currentTimeMillis()) {
			String show = RelativeTimeFormatter.formatTimeAgo(this.fragment.startTime, System.currentTimeMillis());
			// When the formatter yields the zero-count literal, the task reruns at once with no
			// delay instead of showing that text.
			if (show.equals("0秒")) {
				this.fragment.handler.post(this);
			} else {
				this.fragment.tvonText.setText(show + "后播出 立即观看");
				this.fragment.handler.postDelayed(this, 1000L);
			}
		} else {
			this.fragment.tvonText.setText("电视上观看");
			this.fragment.setDrawableLeft(R.drawable.icon_program_detail_tvon, this.fragment.tvonText);
			// 金币观看
			if (this.fragment.checkType == 1) {
				this.fragment.coinIcon.setVisibility(View.VISIBLE);
				this.fragment.setDrawableLeft(R.drawable.gold_coin, this.fragment.coinIcon);
				if (ProgramInfoFragment.sdkVersion > 11) {
					this.fragment.tvonLayout.setBackgroundResource(R.drawable.sel_program_tvon_bg);
				} else {
					this.fragment.tvonLayout.setBackgroundColor(Color.parseColor("#ec4536"));
				}
			} else if (this.fragment.checkType == 2) {
				this.fragment.coinIcon.setVisibility(View.GONE);
				if (ProgramInfoFragment.sdkVersion > 11) {
					this.fragment.tvonLayout.setBackgroundResource(R.drawable.sel_program_tvon_bg);
				} else {
					this.fragment.tvonLayout.setBackgroundColor(Color.parseColor("#ec4536"));
				}
			} else {
				this.fragment.coinIcon.setVisibility(View.GONE);
			}
			// Nothing is reposted in this branch, and this also drops any copy still queued, so
			// the loop ends here.
			this.fragment.handler.removeCallbacks(this);
		}
	}
}
