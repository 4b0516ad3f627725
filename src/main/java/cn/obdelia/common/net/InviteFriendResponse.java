/*
 * Holds the reply to an invite-friend call: fastjson maps the reply's "data" object onto
 * InviteModel, which carries an invite code, a friend count, a list of messages, a closing message
 * and a tip.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @FileName: InviteFriendResponse.java
 * @Description: 邀请好友的response
 */
public class InviteFriendResponse extends BaseResponse {
	@JSONField(name = "data")
	private InviteModel inviteModel;

	public InviteModel getInviteModel() {
		return inviteModel;
	}

	public void setInviteModel(InviteModel inviteModel) {
		this.inviteModel = inviteModel;
	}

	public class InviteModel {
		private String code;
		/**
		 * Filled from the JSON key all_friends; code and tip have no annotation, so their keys are
		 * their own names.
		 */
		@JSONField(name = "all_friends")
		private int friendsNum;

		/**
		 * Filled from the key messages; stays null if the reply omits it.
		 */
		@JSONField(name = "messages")
		private List<String> allMsg;
		@JSONField(name = "overmessage")
		private String noteMsg;
		private String tip;

		public List<String> getAllMsg() {
			return allMsg;
		}

		public String getCode() {
			return code;
		}

		public int getFriendsNum() {
			return friendsNum;
		}

		public String getNoteMsg() {
			return noteMsg;
		}

		public String getTip() {
			return tip;
		}

		public void setAllMsg(List<String> allMsg) {
			this.allMsg = allMsg;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setFriendsNum(int friendsNum) {
			this.friendsNum = friendsNum;
		}

		public void setNoteMsg(String noteMsg) {
			this.noteMsg = noteMsg;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

		/**
		 * Prints every field on one line; a null string prints as the text null.
		 */
		@Override
		public String toString() {
			return "InviteModel{" +
					"code='" + code + '\'' +
					", friendsNum=" + friendsNum +
					", allMsg=" + allMsg +
					", noteMsg='" + noteMsg + '\'' +
					", tip='" + tip + '\'' +
					'}';
		}
	}
}
