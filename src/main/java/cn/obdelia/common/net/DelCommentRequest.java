package cn.obdelia.common.net;

/**
 * 删除节目评论. The comment id is a String, as in VoteDelCommentRequest.
 */
public class DelCommentRequest extends BaseRequest {

	private String id;// 评论ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
