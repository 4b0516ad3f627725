/*
 * Request for the channel list; it declares no fields of its own.
 */
package cn.obdelia.common.net;

public class PlayChannelListRequest extends BaseRequest{

	
	//无参数
	
}
