/*
 * Handles the episode-detail request for ProgramInfoFragment. A network failure leads to a
 * server-busy toast, and an empty episode list to a not-found toast. A non-empty list goes to
 * showEpisodePopup. Each toast is posted through the fragment's handler with a 300 ms delay.
 */
package cn.obdelia.fragment;

import cn.obdelia.common.net.LiveEpisodeDetailResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

/**
 * 获取分集简单信息的异步回调类
 *
 */
class EpisodeHandler extends AsyncHttpResponseHandler {

	final ProgramInfoFragment outer;
	
	EpisodeHandler(ProgramInfoFragment p) {
		outer = p;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		outer.handler.postDelayed(new ServerBusyTask(this), 300);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		LogUtil.d(outer.TAG, "分集content="+content);
		try {
			LiveEpisodeDetailResponse response = JSON.parseObject(content,
					LiveEpisodeDetailResponse.class);
			// A null or unsuccessful response falls through with no toast and no popup.
			if (response != null && response.isSuccess()) {
				// Null data, a null list and an empty list all take this branch, so
				// showEpisodePopup only receives a non-empty episode list.
				if (response.getData() == null || 
				response.getData().getEpisode() == null || 
				response.getData().getEpisode().size() == 0) {
					outer.handler.postDelayed(new EmptyEpisodeToastTask(this), 300);
					return;
				}
				outer.showEpisodePopup(response.getData());
			}
		} catch (Exception e) {
			outer.handler.postDelayed(new EpisodeErrorToastTask(this), 300);
			e.printStackTrace();
		}
	}
}
