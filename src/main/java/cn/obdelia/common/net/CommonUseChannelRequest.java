/*
 * Request that sends channel ids as one comma-joined chan_arr string.
 */
package cn.obdelia.common.net;

import java.util.Arrays;

public class CommonUseChannelRequest extends BaseRequest {
	private String chan_arr;
	
	
	
	public CommonUseChannelRequest() {
		super();
	}
	public CommonUseChannelRequest(String[] choose_channel_id_arr) {
		super();
		// 拼成逗号分隔的字符串，去掉方括号、空格和后面的null项
		String str=Arrays.toString(choose_channel_id_arr);
		// Example: {"12","34",null} becomes "[12, 34, null]" and then "12,34"; only nulls after
		// the first entry match ",null".
		chan_arr=str.substring(1, str.length()-1).replace(" ", "").replace(",null", "");
		
	}
	public String getChan_arr() {
		return chan_arr;
	}
	public void setChan_arr(String chan_arr) {
		this.chan_arr = chan_arr;
	}
	@Override
	public String toString() {
		return "CommonUseChannelRequest [chan_arr=" + chan_arr + "]";
	}
	
	
	
}
