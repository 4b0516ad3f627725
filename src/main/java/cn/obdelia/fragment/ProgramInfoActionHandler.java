/*
 * Routes taps on the program info function grid by their label text. Each case opens an activity,
 * a popup or a request using ids held on ProgramInfoFragment. Several cases also write fragment
 * fields: pendingCheck when the user is not logged in, pendingCheckActivity only in the lottery
 * case, reviewTime for debouncing, loadedOnce for the episode list, and the cached overlayView
 * dialog. Labels with no case do nothing except clear pendingCheckActivity.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.FriendsCircleActivity;
import cn.obdelia.activity.ProgramCommentActivity;
import cn.obdelia.activity.ProgramDetailActivity;
import cn.obdelia.activity.ReplayScheduleActivity;
import cn.obdelia.activity.RequestPrivilegeActivity;
import cn.obdelia.activity.SimilarBuyActivity;
import cn.obdelia.activity.VoteActivity;
import cn.obdelia.adapter.ProgramInfoAdapter;
import cn.obdelia.widget.DialPromptDialog;
import cn.obdelia.widget.ProgramSharePopup;

class ProgramInfoActionHandler implements ProgramInfoAdapter.FunctionClickCallback {
	final ProgramInfoFragment fragment;

	ProgramInfoActionHandler(ProgramInfoFragment programInfoFragment) {
		fragment = programInfoFragment;
	}

	@Override
	public void onFunctionClick(String funcName) {
		// This is reset on every tap and only the requestLotteryDetail case sets it again, so it
		// reflects the latest tap.
		fragment.pendingCheckActivity = false;
		switch (funcName) {
		case "节目详情":
			Intent intent = new Intent();
			intent.setClass(fragment.activity, ProgramDetailActivity.class);
			intent.putExtra("programId", fragment.progId);
			intent.putExtra("schedulId", fragment.scheduleId);
			intent.putExtra("episodeId", fragment.episodeId);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.proginfo_start_in, R.anim.proginfo_start_out);
			break;
			// 未登录时点击投票，则需要等待登录成功通知
		case "投票":
			if (!fragment.activity.isLoggedIn()) {
				fragment.pendingCheck = true;
			}
			// Stamps the time so that a share tap within the next 1000 ms is ignored.
			fragment.reviewTime = System.currentTimeMillis();
			intent = new Intent();
			intent.putExtra("programId", fragment.progId);
			intent.putExtra("episodeId", fragment.episodeId);
			intent.setClass(fragment.activity, VoteActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.proginfo_start_in, R.anim.proginfo_start_out);
			break;

			// 未登录时点击评论，则需要等待登录成功通知
		case "评论":
			if (!fragment.activity.isLoggedIn()) {
				fragment.pendingCheck = true;
			}
			intent = new Intent();
			intent.setClass(fragment.activity, ProgramCommentActivity.class);
			intent.putExtra("programId", fragment.progId);
			intent.putExtra("episodeId", fragment.episodeId);
			intent.putExtra("programImgUrl", fragment.imgUrl);
			intent.putExtra("programTitle", fragment.programName);
			// Started for a result with request code 101, the same code the comment fragment uses.
			fragment.startActivityForResult(intent, 101);
			fragment.getActivity().overridePendingTransition(R.anim.proginfo_start_in, R.anim.proginfo_start_out);
			break;

		case "同款购":
			intent = new Intent();
			intent.setClass(fragment.activity, SimilarBuyActivity.class);
			intent.putExtra("programId", fragment.progId);
			intent.putExtra("episodeId", fragment.episodeId);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.proginfo_start_in, R.anim.proginfo_start_out);
			break;

		case "分享":
			if (!fragment.activity.isLoggedIn()) {
				fragment.pendingCheck = true;
			}
			// This debounce is shared with the VoteActivity case. With reviewTime at t, a tap at
			// t+400 ms is dropped, while a tap at t+1000 ms opens the popup and restamps the time.
			if (System.currentTimeMillis() - fragment.reviewTime >= 1000) {
				fragment.reviewTime = System.currentTimeMillis();
				ProgramSharePopup sharePopup = new ProgramSharePopup(fragment.activity, fragment.imgUrl,
						fragment.programName, null, fragment.progId, fragment.episodeId, null);
				sharePopup.show();
			}
			break;
		case "扫一扫":
			// Nothing happens when the program has neither a lottery id nor a coin check, that is,
			// when both are 0.
			if(fragment.programInfo.getLotteryId() == 0&&fragment.programInfo.getCheckCoin() == 0){
				return;
			}
			if (fragment.activity.isLoggedIn()) {
				fragment.requestLotteryDetail();
			} else {
				// Without a login both flags are set before the login screen starts, so the
				// fragment records that this tap came from this case.
				fragment.pendingCheck = true;
				fragment.pendingCheckActivity = true;
				fragment.activity.startLoginWithIntent(false, (Intent) null);
			}
			break;
		case "播出时间":
			if (!fragment.activity.isLoggedIn()) {
				fragment.pendingCheck = true;
			}
			intent = new Intent();
			intent.setClass(fragment.activity, ReplayScheduleActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("programId", fragment.progId);
			intent.putExtra("episodeId", fragment.episodeId);
			// Uses request code 103 with FLAG_ACTIVITY_CLEAR_TOP, so if the schedule activity
			// already exists in the task, the activities above it are cleared.
			fragment.startActivityForResult(intent, 103);
			fragment.getActivity().overridePendingTransition(R.anim.proginfo_start_in, R.anim.proginfo_start_out);
			break;
		case "选集":
			if (fragment.activity.isLoggedIn()) {
				// loadedOnce limits loadVodDetail to the first logged-in tap for each fragment,
				// and later taps do nothing.
				if (!fragment.loadedOnce) {
					fragment.loadedOnce = true;
					fragment.loadVodDetail();
				}
			} else {
				fragment.activity.startLoginWithClass(false, null);
			}
			break;
		case "邀请TA看":
			if (fragment.activity.isLoggedIn()) {

				// A stored hasAuthority flag opens FriendsCircleActivity; otherwise
				// RequestPrivilegeActivity opens with the same bundle.
				boolean hasAuthority = AppPreferences.getInstance(fragment.activity).getBoolean("hasAuthority", false);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromProgramInfo", true);
				bundle.putString("channelId", fragment.channelId);
				// The program id travels as a String here, unlike the long extras in the other
				// cases.
				bundle.putString("programId", fragment.progId + "");
				if (hasAuthority) {
					intent = new Intent(fragment.activity, FriendsCircleActivity.class);
					intent.putExtras(bundle);
					fragment.startActivity(intent);
				} else {
					intent = new Intent(fragment.activity, RequestPrivilegeActivity.class);
					intent.putExtras(bundle);
					fragment.startActivity(intent);
				}

			} else {
				fragment.activity.startLoginWithClass(false, null);
			}
			break;

		case "热线":
			// The dialog is built once and cached on the fragment, so it keeps the coupon amount
			// and prompt read on the first tap, and later taps reuse it.
			if (fragment.overlayView == null) {
				fragment.overlayView = new DialPromptDialog(fragment.activity, fragment.programInfo.getCouponAmount(),
						fragment.programInfo.getCouponPrompt());
				fragment.overlayView.getWindow().setWindowAnimations(R.style.popupwindow_check);
				fragment.overlayView.setConfirmButton("立即拨打", new DialNowClickListener(this));
				fragment.overlayView.setCancelButton("下次再说", new CouponDismissListener(this));
			}
			if (!fragment.overlayView.isShowing())
				fragment.overlayView.show();

			break;
		default:
			break;
		}
	}
}
