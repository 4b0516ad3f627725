/*
 * Gathers the fields of a new comment: two long ids, the text and a String id of the comment being
 * answered. The longs default to 0 and the strings to null.
 */
package cn.obdelia.common.net;

/**
 * 发表评论
 */
public class SubmitCommentRequest extends BaseRequest {
	/**
	 * 集id
	 */
	private long episode_id;

	/**
	 * 剧id
	 */
	private long prog_id;

	/**
	 * 评论内容
	 */
	private String content;

	/**
	 * 所回复的评论ID
	 */
	private String reply_comment_id;

	public String getContent() {
		return content;
	}

	public long getEpisode_id() {
		return episode_id;
	}

	public long getProg_id() {
		return prog_id;
	}

	public String getReply_comment_id() {
		return reply_comment_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEpisode_id(long episode_id) {
		this.episode_id = episode_id;
	}

	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}

	/**
	 * reply_comment_id is a String while the other ids are long, so it can hold null, its default
	 * until this setter is called.
	 */
	public void setReply_comment_id(String reply_comment_id) {
		this.reply_comment_id = reply_comment_id;
	}

}
