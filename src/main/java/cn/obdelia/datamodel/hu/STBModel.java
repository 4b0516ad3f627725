/*
 * Holds one message from the set-top box, filled from JSON by fastjson using the capitalised keys
 * named in each field's annotation. toString feeds the debug log, and isSuccess decides which
 * branch a reply takes.
 */
package cn.obdelia.datamodel.hu;

import com.alibaba.fastjson.annotation.JSONField;

public class STBModel {
	@JSONField(name = "Stbid")
	private String stbid;
	@JSONField(name = "Type")
	private String type ;
	@JSONField(name = "Result")
	private int result;
	@JSONField(name = "Content")
	private String content;
	@JSONField(name = "ChannelNum")
	private String channelNum;
	
	@Override
	public String toString() {
		return "STBModel [stbid=" + stbid + ", type=" + type + ", result="
				+ result + ", content=" + content + ", channelNum=" + channelNum
				+ "]";
	}

	public String getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public String getStbid() {
		return stbid;
	}

	public void setStbid(String stbid) {
		this.stbid = stbid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Only a Result of exactly 1 counts as success. A reply without a Result keeps the int default
	 * 0, so it fails.
	 */
	public boolean isSuccess(){
		return 1 == result;
	}
	
}
