/*
 * Fills the invite screen with the code and tip from an InviteModel; a non-empty note message
 * switches the code to a fixed text color.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.InviteFriendResponse;

import totem.util.StringUtil;

class InviteCodeUpdateTask implements Runnable {

	final InviteFriendResponse.InviteModel model;

	final InviteFriendsHandler owner;

	InviteCodeUpdateTask(InviteFriendsHandler handler, InviteFriendResponse.InviteModel inviteModel) {
		owner = handler;
		model = inviteModel;
	}

	@Override
	public void run() {

		try {

			owner.activity.codeView.setText(model.getCode());
			if (!StringUtil.isNullOrEmpty(model.getNoteMsg())) {
				owner.activity.codeView
						.setTextColor(-6710887);
			}
			String str_tip = model.getTip();
			if (!StringUtil.isNullOrEmpty(str_tip)) {
				owner.activity.tipView.setText(str_tip);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// loaded is set after the try block, so it becomes true even when filling the views
		// throws.
		owner.activity.loaded = true;

	}

}
