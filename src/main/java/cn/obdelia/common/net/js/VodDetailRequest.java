/*
 * Carries the parameters of a video-on-demand detail request on top of BaseRequest. The program id
 * comes from the constructor; episode, flag and order can be set afterwards.
 */
package cn.obdelia.common.net.js;

import cn.obdelia.common.net.BaseRequest;

/**
 * 点播详情接口
 *
 */
public class VodDetailRequest extends BaseRequest{

	/**
	 * Defaults to 1, so a request built only from a program id asks for the first episode; flag
	 * and order start at 0.
	 */
	private int episode_id = 1;
	private long prog_id;
	private int flag;
	private int order;
	
	public VodDetailRequest(long prog_id) {
		super();
		this.prog_id = prog_id;
	}
	
	public int getEpisode_id() {
		return episode_id;
	}
	public int getFlag() {
		return flag;
	}
	public int getOrder() {
		return order;
	}
	public long getProg_id() {
		return prog_id;
	}
	public void setEpisode_id(int episode_id) {
		this.episode_id = episode_id;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setOrder(int order) {
		this.order = order;
	}

	public void setProg_id(long prog_id) {
		this.prog_id = prog_id;
	}
	
	
}
