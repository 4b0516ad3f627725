package cn.obdelia.fragment;

import cn.obdelia.util.PopupMessageHelper;

class RetryEpisodeTask implements Runnable {

	final EpisodeHandler episodeHandler;
	
	RetryEpisodeTask(EpisodeHandler e) {
		episodeHandler = e;
	}

	@Override
	public void run() {
		// Toast for an empty episode list, posted 300 ms after the response.
		PopupMessageHelper.showMessageToast(episodeHandler.outer.context, "节目不存在");
	}
	
}
