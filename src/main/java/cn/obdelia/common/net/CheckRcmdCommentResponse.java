/*
 * Response for the recommended check; fastjson fills checkRcmdComment from the JSON key data
 * because of the JSONField name.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.CheckRcmdComment;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 检测是否已推荐过的接口，响应
 */
public class CheckRcmdCommentResponse extends BaseResponse{
	@JSONField(name = "data")
	private CheckRcmdComment checkRcmdComment;

	public CheckRcmdComment getCheckRcmdComment() {
		return checkRcmdComment;
	}

	public void setCheckRcmdComment(CheckRcmdComment checkRcmdComment) {
		this.checkRcmdComment = checkRcmdComment;
	}

	
}
