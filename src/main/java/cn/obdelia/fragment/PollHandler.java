/*
 * Poll-message handler for CurrentProgramFragment. Any message starts a list refresh when
 * shouldRefresh allows it, and otherwise reloads local data; the message contents are ignored.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 轮询操作的消息处理类
 *
 */
class PollHandler extends Handler {

	final CurrentProgramFragment outer;
	
	PollHandler(CurrentProgramFragment o) {
		outer = o;
	}

	@Override
	public void handleMessage(Message msg) {
		if (outer.shouldRefresh()) {
			outer.listView.setRefreshing(true);
		} else {
			outer.loadLocalData();
		}
	}
	
}
