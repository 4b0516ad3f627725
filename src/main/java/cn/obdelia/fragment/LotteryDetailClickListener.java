/*
 * Lottery-detail button handler. It closes the result dialog, then branches on the phone number
 * stored in preferences. Without a number it builds a ConfirmDialog2 in the fragment's menuView
 * whose buttons go to BindPhoneClickListener or CancelBindClickListener. With a number it opens
 * LuckyDrawDetailActivity for lotteryId.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.view.View;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.activity.LuckyDrawDetailActivity;
import cn.obdelia.widget.ConfirmDialog2;
import cn.obdelia.widget.LotteryResultDialog;

import totem.util.StringUtil;

/**
 * 抽奖详情按钮的处理
 *
 */
class LotteryDetailClickListener implements View.OnClickListener {

	final ProgramInfoFragment outer;
	final LotteryResultDialog dialog;
	final long lotteryId;
	
	LotteryDetailClickListener(ProgramInfoFragment p, LotteryResultDialog l, long k) {
		outer = p;
		dialog = l;
		lotteryId = k;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String phone = App.getPreferences().getPhNum("");
		// isNullOrEmpty sends both a null and an empty number to the bind prompt.
		if (StringUtil.isNullOrEmpty(phone)) {
			// The dialog is kept in outer.menuView so the two button handlers and DismissDelayTask
			// can reach it later.
			outer.menuView = new ConfirmDialog2(outer.getActivity(),
					outer.getActivity().getString(R.string.gotobindphone));
			outer.menuView.setConfirmButton("前往绑定", new BindPhoneClickListener(this));
			outer.menuView.setCancelButton("取消", new CancelBindClickListener(this));
			outer.menuView.show();
		} else {
			Intent intent = new Intent();
			intent.setClass(outer.activity, LuckyDrawDetailActivity.class);
			intent.putExtra("lotteryId", lotteryId);
			outer.startActivity(intent);
			outer.activity.overridePendingTransition(
					R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

}
