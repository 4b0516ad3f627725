/*
 * Share button on the lottery result dialog. It closes the dialog and builds a share link from the
 * lottery id and the stored user id, plus a message naming the program and award. It then shows
 * ProgramSharePopup2 over wholeView. When the popup closes, ShareDismissListener scales wholeView
 * back in and shows the reminder again.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.AppPreferences;
import cn.obdelia.widget.LotteryResultDialog;
import cn.obdelia.widget.ProgramSharePopup2;

/**
 * 抽奖分享按钮的处理
 *
 */
class LotteryShareClickListener implements View.OnClickListener {

	final ProgramInfoFragment outer;
	final LotteryResultDialog dialog;
	final long lotteryId;
	final String programName;
	final String award;
	final String imageUrl;
	final String imagePath;
	
	LotteryShareClickListener(ProgramInfoFragment p, LotteryResultDialog l, long id, String pn, String a, String iu, String ip) {
		outer = p;
		dialog = l;
		lotteryId = id;
		programName  = pn;
		award = a;
		imageUrl = iu;
		imagePath = ip;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The user id defaults to 0 when none is stored, so the link then carries user_id=0.
		String shareUrl = "http://share.example:8080/api/share/lottery/share_page?"
				+ "lottery_id="
				+ lotteryId
				+ "&user_id="
				+ AppPreferences.getInstance(outer.activity).getUid(0L);
		// For program X and award Y the message says the user just joined the draw for watching
		// 《X》 to win Y and invites others to try their luck.
		String shareMsg = "我刚刚参加了看《" + programName + "》拿"
				+ award + "的抽奖，大家都来碰碰运气吧~";
		// The message is both the text and the title (all that Moments shows); the popup saves
		// its own copy of the image.
		outer.drawerView = new ProgramSharePopup2(outer.activity,
				imageUrl, shareMsg, outer.wholeView,
				shareUrl, shareMsg, lotteryId);
		outer.drawerView.show();
		// wholeView scales out as the popup opens; the dismiss listener attached here reverses
		// that with scaleInAnim.
		outer.drawerView.setOnDismissListener(new ShareDismissListener(this));
		outer.wholeView.startAnimation(outer.scaleOutAnim);
	}

}
