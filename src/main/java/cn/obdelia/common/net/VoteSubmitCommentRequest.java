/*
 * Sends a comment's content for a subject_id, with reply_comment_id as a second, string-typed
 * comment id. Nothing here checks content for null or length.
 */
package cn.obdelia.common.net;

public class VoteSubmitCommentRequest extends BaseRequest {
	private long subject_id;
	private String content;
	private String reply_comment_id;
	public String getContent() {
		return content;
	}
	public String getReply_comment_id() {
		return reply_comment_id;
	}
	public long getSubject_id() {
		return subject_id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setReply_comment_id(String reply_comment_id) {
		this.reply_comment_id = reply_comment_id;
	}
	public void setSubject_id(long subject_id) {
		this.subject_id = subject_id;
	}
	
}
