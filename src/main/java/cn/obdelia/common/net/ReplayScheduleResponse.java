/*
 * Reply for the replay schedule list, with its single field filled by fastjson from the JSON key
 * data.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.ReplayChannel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

/**
 * 回看节目的列表返回结果
 */
public class ReplayScheduleResponse extends BaseResponse {

	/**
	 * Each list element maps a string key to a list of ReplayChannel, and the field stays null
	 * when the reply has no data key.
	 */
	@JSONField(name="data")
	private List<Map<String, List<ReplayChannel>>> replayChannels;

	public List<Map<String, List<ReplayChannel>>> getReplayChannels() {
		return replayChannels;
	}

	public void setReplayChannels(
			List<Map<String, List<ReplayChannel>>> replayChannels) {
		this.replayChannels = replayChannels;
	}

}
