/*
 * Request carrying a comment id string plus integer flag and type values.
 */
package cn.obdelia.common.net;

public class PraiseRequest extends BaseRequest{

	private String comment_id;
	
	private int flag;
	
	private int type;

	public String getComment_id() {
		return comment_id;
	}

	public int getFlag() {
		return flag;
	}

	public int getType() {
		return type;
	}


	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * comment_id is wrapped in single quotes, so an empty id prints as '' and a null one as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "PraiseRequest{" +
				"comment_id='" + comment_id + '\'' +
				", flag=" + flag +
				", type=" + type +
				'}';
	}
}
