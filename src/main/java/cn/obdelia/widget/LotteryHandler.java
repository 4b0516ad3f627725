/*
 * Paces the dialog's coin rain. Each message 1 animates one group of coins and posts the next at
 * once, for 80 groups in all, then resets the group index so the next rain starts from group 0.
 * While the pool is not ready it re-polls every 200 ms.
 */
package cn.obdelia.widget;

import android.os.Handler;
import android.os.Message;

class LotteryHandler extends Handler {

	final LotteryDialog dialog;

	LotteryHandler(LotteryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!dialog.coinsReady) {
			dialog.handler.sendEmptyMessageDelayed(1, 200);
			return;
		}
		if (dialog.coinViews == null) return;
		int groupCount = 80;
		// This rounds up. For example, 210 coins give groupSize 3, so group 5 covers
		// indices 15–17.
		int groupSize = (dialog.coinViews.size() + groupCount - 1) / groupCount;
		switch (msg.what) {
			case 1:
				if (dialog.animationIndex >= groupCount) {
					dialog.animationIndex = 0;
				}
				else {
					int startIndex = dialog.animationIndex * groupSize;
					int endIndex = (dialog.animationIndex + 1) * groupSize > dialog.coinViews.size()
							? dialog.coinViews.size() : groupSize * (dialog.animationIndex + 1);
					dialog.animateCoins(startIndex, endIndex);
					dialog.animationIndex++;
					sendEmptyMessage(1);
				}
				break;
		}
	}
};
