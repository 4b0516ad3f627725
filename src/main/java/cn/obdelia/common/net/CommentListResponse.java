/*
 * Response carrying a page of Comment items under data and a separate comment_num count, which is
 * read from the JSON rather than computed from the list.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.Comment;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CommentListResponse extends BaseResponse {

	@JSONField(name = "data")
	private List<Comment> commentlist;

	public List<Comment> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<Comment> commentlist) {
		this.commentlist = commentlist;
	}
	
	@JSONField(name = "comment_num")
	private long commentSize;

	
	public long getCommentSize() {
		return commentSize;
	}

	public void setCommentSize(long commentSize) {
		this.commentSize = commentSize;
	}
	
	
}
