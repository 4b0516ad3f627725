/*
 * Request carrying only a program ID, used to check whether that program was already recommended.
 */
package cn.obdelia.common.net;

/**
 * 点播检测节目是否已推荐过的接口
 */
public class CheckRcmdCommentRequest extends BaseRequest{
	private long prog_id;

	public long getProg_id() {
		return prog_id;
	}

	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}
	
	
}
