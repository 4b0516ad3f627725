package cn.obdelia.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.FileUtil;
import totem.util.LogUtil;

/**
 * Keeps the server's help for an unreachable set-top box. The "data" object of the reply
 * ({tip0, tip2, redirect_url}) is written to the file "words_temp", which
 * PlaybackUtil.showRetryDialog reads; a failed request keeps the copy from the last start.
 */
class RestartHelpHandler extends AsyncHttpResponseHandler {

	final WelcomePage page;

	RestartHelpHandler(WelcomePage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject response = JSON.parseObject(content);
			JSONObject data = response.getJSONObject("data");
			if ("1".equals(response.getString("code")) && data != null) {
				FileUtil.writeFile(page, "words_temp", data.toJSONString());
			}
		} catch (Exception e) {
			LogUtil.e("RestartHelpHandler", "bad restart help: " + e);
		}
	}
}
