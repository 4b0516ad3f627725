/*
 * Runs the lottery dial's timed UI steps on the activity's handler, chosen by message code. It
 * reads and writes the counters spinTotal, spinCount and resultIndex kept on LotteryDialActivity.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.R;

import totem.util.LogUtil;

class LotteryDialHandler extends Handler {

	final LotteryDialActivity activity;

	LotteryDialHandler(LotteryDialActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 100 re-posts itself every 50 ms until spinTotal reaches 10, lowering the shown coin
		// count by spinCost/10 each time. From 0 that is ten steps, so with spinCost 100 and 500
		// shown the count ends at 400, and spinTotal is then reset to 0.
		case 100:
			LogUtil.d("LotteryDialActivity", "－－－－－－－－"+activity.spinTotal);
			if (activity.spinTotal < 10) {
				activity.spinTotal++;
				activity.coinCountView.setText(""
						+ (Long.parseLong(activity.coinCountView.getText().toString()) - (activity.spinCost / 10)));
				activity.handler.sendEmptyMessageDelayed(100, 50);
			} else {
				activity.spinTotal = 0;
			}
			break;
		case 1:
			activity.handler.sendEmptyMessage(3);
			break;
		case 3:
			// Eight toggles 60 ms apart alternate the red and plain arrow, with even counts red.
			// The arrow then settles by the parity of resultIndex, spinCount returns to 0 and the
			// result dialog opens.
			if (activity.spinCount < 8) {
				if (activity.spinCount % 2 == 0) {
					activity.arrowView
							.setBackgroundResource(R.drawable.arrow_lottery_dial_red);
				} else {
					activity.arrowView
							.setBackgroundResource(R.drawable.arrow_lottery_dial);
				}
				activity.spinCount++;
				activity.handler.sendEmptyMessageDelayed(3, 60);
			} else {
				if (activity.resultIndex % 2 == 0) {
					activity.arrowView
							.setBackgroundResource(R.drawable.arrow_lottery_dial_red);
				} else {
					activity.arrowView
							.setBackgroundResource(R.drawable.arrow_lottery_dial);
				}
				activity.spinCount = 0;
				activity.showResultDialog();
			}
			break;
		// Code 1000 makes the spin button clickable again, then reloads the draw info and shows
		// coins and cost.
		case 1000:
			activity.switchButton.setClickable(true);
			activity.loadDrawInfo();
			activity.showCoinsAndCost();
			break;
		}
	}
}
