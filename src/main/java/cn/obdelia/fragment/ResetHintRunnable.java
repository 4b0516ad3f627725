/*
 * Puts the channel-number prompt back in the hint view after a number is handled.
 */
package cn.obdelia.fragment;

class ResetHintRunnable implements Runnable {
	final ChannelNumberHandler handler;

	ResetHintRunnable(ChannelNumberHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.hintText.setText("请输入频道号");
	}

}
