/*
 * Posted by EpisodeHandler when handling the episode response throws. It shows the same "program
 * does not exist" toast as the empty-list case.
 */
package cn.obdelia.fragment;

import cn.obdelia.util.PopupMessageHelper;

class EpisodeErrorToastTask implements Runnable {

	final EpisodeHandler episodeHandler;
	
	EpisodeErrorToastTask(EpisodeHandler e) {
		episodeHandler = e;
	}

	@Override
	public void run() {
		PopupMessageHelper.showMessageToast(episodeHandler.outer.context, "节目不存在");
	}
	
}
