/*
 * Turns the digits typed on the dial into one channel switch once typing pauses.
 * RemoteControlFragment.inputDigit queues message 0 with a delay and requeues it on every digit,
 * so handleMessage runs once per number, reading and then clearing the fragment's digits list and
 * digit views.
 */
package cn.obdelia.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.LogUtil;

/**
 * 键盘按键去抖动Handler
 */
class ChannelNumberHandler extends Handler {
	final RemoteControlFragment fragment;

	ChannelNumberHandler(RemoteControlFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Joins the digits in typing order and parses them, so 0, 0, 7 gives "007" and channel 7. The
	 * message is only queued after a digit is added, so the string is not empty.
	 */
	@Override
	public void handleMessage(Message msg) {
		StringBuffer numberString = new StringBuffer();
		for (int i = 0; i < fragment.digits.size(); i++) {
			numberString.append(fragment.digits.get(i));
		}
		int channelNumber = Integer.parseInt(numberString.toString());
		LogUtil.i("channelNumber:" + channelNumber);
		if (PlaybackUtil.checkBindOrRedirect((Context) fragment
				.getActivity())) {
			ChannelManager.getInstance().getChannelByNum(channelNumber);
			fragment.controller.switchToChannel(String
					.valueOf(channelNumber));
			PopupMessageHelper.showPopupDialog(
					fragment.context,
					String.valueOf(channelNumber));
		}
		// Cleared whether or not the bind check passed, so the next digit starts a new number; the
		// prompt returns one second later.
		fragment.digits.clear();
		new Handler().postDelayed(new ResetHintRunnable(this), 1000L);
		fragment.firstNumber.setText("");
		fragment.secondNumber.setText("");
		fragment.thirdNumber.setText("");
	}
}
