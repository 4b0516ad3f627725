/*
 * Fills InviteFriendsActivity from one invite model: the invite code, one inflated note row per
 * message, the invited-friend count and an optional note message. It then shows the main layout.
 * loaded is set to true even when filling fails.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.common.net.InviteFriendResponse;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.StringUtil;

class InviteNoteTask implements Runnable {
	final InviteFriendHandler handler;

	final InviteFriendResponse.InviteModel note;

	InviteNoteTask(final InviteFriendHandler handler, final InviteFriendResponse.InviteModel note) {
	    super();
	    this.handler = handler;
	    this.note = note;
	}

	@Override
	public void run() {
	    try {
		//邀请码
		this.handler.activity.inviteCodeView.setText(this.note.getCode());

		// One params object is shared by every row, giving each the same 10-pixel top margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 0);
		//生成要点
		LinearLayout noteLayout;
		TextView stepTextView;

		for (int i = 0; i < note.getAllMsg().size(); i++) {
		    // Rows are appended to noteContainer without clearing it first, so running the task
		    // twice lists every message twice.
		    noteLayout = (LinearLayout) this.handler.activity.inflater.inflate(R.layout.item_invite_friends_note, null);
		    noteLayout.setLayoutParams(params);
		    stepTextView = (TextView) noteLayout.findViewById(R.id.step_textview);
		    // Each message is trimmed of surrounding whitespace before display.
		    stepTextView.setText(note.getAllMsg().get(i).trim());
		    this.handler.activity.noteContainer.addView(noteLayout);
		}

		//已邀好友
                this.handler.activity.friendsNumView.setText(""+note.getFriendsNum());

		//提示语
		if (!StringUtil.isNullOrEmpty(note.getNoteMsg())) {
		    // When a note message is present, the invite code text turns grey. When there is none,
		    // the note view keeps whatever visibility it had.
		    this.handler.activity.noteMsgView.setText(note.getNoteMsg());
		    this.handler.activity.noteMsgView.setVisibility(View.VISIBLE);
		    this.handler.activity.inviteCodeView.setTextColor(0xff999999);
		}

		//显示主界面
		this.handler.activity.mainLayout.setVisibility(View.VISIBLE);

	    } catch (Exception e) {
		// An exception at any step skips all later steps, so the main layout can stay hidden. A
		// toast is shown instead.
		e.printStackTrace();
		PopupMessageHelper.showShortToast(this.handler.activity, "数据异常");
	    }

	    // Placed after the try, so this runs whether filling succeeded or not.
	    this.handler.activity.loaded = true;
	}
    }
