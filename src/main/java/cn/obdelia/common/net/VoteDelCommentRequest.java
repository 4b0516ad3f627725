/*
 * Pairs a numeric subject_id with a comment_id. Unlike the numeric ids used in the other requests,
 * the comment id is kept as a String.
 */
package cn.obdelia.common.net;

public class VoteDelCommentRequest extends BaseRequest {
	private long subject_id;//投票ID
	private String comment_id;//评论ID
	
	
	public String getComment_id() {
		return comment_id;
	}
	public long getSubject_id() {
		return subject_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public void setSubject_id(long subject_id) {
		this.subject_id = subject_id;
	}
	
}
