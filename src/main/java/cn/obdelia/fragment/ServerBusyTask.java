/*
 * Posted by EpisodeHandler after a request failure. It shows a "server busy" toast in the
 * fragment's context.
 */
package cn.obdelia.fragment;

import cn.obdelia.util.PopupMessageHelper;

class ServerBusyTask implements Runnable {

	final EpisodeHandler episodeHandler;
	
	ServerBusyTask(EpisodeHandler e) {
		episodeHandler = e;
	}

	@Override
	public void run() {
		PopupMessageHelper.showMessageToast(episodeHandler.outer.context, "服务器忙");
	}
	
}
