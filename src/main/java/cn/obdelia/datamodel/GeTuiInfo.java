package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;

/**
 * 记录个推发送的信息
 *
 */
public class GeTuiInfo {

	/**
	 * These fields have no annotation, so they bind by the names msg, lottery_id, flag and url.
	 */
	private String msg;
	private long lottery_id;
	private int flag;
	private String url;
	
	/**
	 * The map stays null when the params key is absent. getParams returns the stored map itself,
	 * so a caller's edits change this object.
	 */
	@JSONField(name = "params")
	private HashMap<String, String> params;

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @return the lottery_id
	 */
	public long getLottery_id() {
		return lottery_id;
	}

	/**
	 * @return the flag
	 */
	public int getFlag() {
		return flag;
	}
	
	/**
	 * @return the params
	 */
	public HashMap<String, String> getParams() {
		return params;
	}

	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @param lottery_id the lottery_id to set
	 */
	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}

	/**
	 * @param flag the flag to set
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	/**
	 * @param params the params to set
	 */
	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
