/*
 * Confirm-button handler for the bind-phone prompt that LotteryDetailClickListener builds. It
 * closes that prompt and opens PersonalChangeTel with start id 2 and a JSON extra holding the
 * lottery id, then plays a slide-in transition.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.PersonalChangeTel;

class BindPhoneClickListener implements View.OnClickListener {		//lottery detail

	final LotteryDetailClickListener detailListener;
	
	BindPhoneClickListener(LotteryDetailClickListener l) {
		detailListener = l;
	}

	@Override
	public void onClick(View v) {
		detailListener.outer.menuView.dismiss();
		Intent intent = new Intent();
		intent.setClass(detailListener.outer.getActivity(), PersonalChangeTel.class);
		intent.putExtra("startID", 2);
		// The JSON is built by hand. For lotteryId 57 the extra is {"lotteryId":57}; the long is
		// joined in without quotes, so it stays a JSON number.
		String jsonData = "{\"lotteryId\":" + detailListener.lotteryId + "}";
		intent.putExtra("jsonData", jsonData);
		detailListener.outer.startActivity(intent);
		// Called right after startActivity, so this transition replaces the default animation for
		// this launch.
		detailListener.outer.activity.overridePendingTransition(
				R.anim.push_right_in,
				R.anim.push_right_out);
	}

}
