/*
 * Holds a video-on-demand comment list response that fastjson fills: the comment_num key becomes a
 * count and the data array becomes a list of Comment objects.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.Comment;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VodCommentListResponse extends BaseResponse {
  /**
   * Parsed on its own from comment_num, so nothing here keeps it equal to the length of
   * commentlist.
   */
  @JSONField(name="comment_num")
  private long commentSize;
  @JSONField(name="data")
  private List<Comment> commentlist;
public long getCommentSize() {
	return commentSize;
}
public List<Comment> getCommentlist() {
	return commentlist;
}
public void setCommentSize(long commentSize) {
	this.commentSize = commentSize;
}
public void setCommentlist(List<Comment> commentlist) {
	this.commentlist = commentlist;
}
  
}
