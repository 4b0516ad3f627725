/*
 * Runs when a row's channel-switch animation ends: plays the host's sound, swaps the row's text
 * view for its layout, schedules a host update message after 100 ms, drops this row's countdown
 * handler and asks the server for the coin check of the program at that position.
 */
package cn.obdelia.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.datamodel.Program;

class ChannelSwitchAnimListener implements Animation.AnimationListener {
	
	final HomePageAdapter host;
	final TextView textView;
	final RelativeLayout layout;
	final int position;
	final Program program;
	
	
	ChannelSwitchAnimListener(HomePageAdapter host, TextView textView, RelativeLayout layout, int position, Program program){
		this.host=host;
		this.textView=textView;
		this.layout=layout;
		this.position=position;
		this.program=program;
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		host.playSound();
		textView.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		host.updateHandler.sendEmptyMessageDelayed(0, 100);
		// The key is the position as a string, so position 3 removes the entry "3".
		host.countDownHandlers.remove(Integer.toString(position));
		host.requestCheckCoin(program, position);
	}
}
