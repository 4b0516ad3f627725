/*
 * Posted by EpisodeHandler when the episode list is empty. It shows a "program does not exist"
 * toast in the fragment's context.
 */
package cn.obdelia.fragment;

import cn.obdelia.util.PopupMessageHelper;

class EmptyEpisodeToastTask implements Runnable {

	final EpisodeHandler episodeHandler;
	
	EmptyEpisodeToastTask(EpisodeHandler e) {
		episodeHandler = e;
	}

	@Override
	public void run() {
		PopupMessageHelper.showMessageToast(episodeHandler.outer.context, "节目不存在");
	}
	
}
