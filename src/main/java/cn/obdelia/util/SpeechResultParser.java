package cn.obdelia.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞语音识别结果
 */
public class SpeechResultParser {

	/**
	 * 把识别结果 JSON 中的词连成一句话。结果格式：
	 * {"ws":[{"cw":[{"w":"中央"}]},{"cw":[{"w":"一台"}]}]}，每个 ws 取第一个候选词 cw[0].w，
	 * 例子得到 "中央一台"。JSON 无法解析时返回已拼接的部分（可能为空串）。
	 */
	public static String parseSpeechResult(String json) {
		StringBuffer words = new StringBuffer();
		try {
			JSONObject result = new JSONObject(json);
			JSONArray ws = result.getJSONArray("ws");
			for (int i = 0; i < ws.length(); i++) {
				JSONArray cw = ws.getJSONObject(i).getJSONArray("cw");
				words.append(cw.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return words.toString();
	}
}
