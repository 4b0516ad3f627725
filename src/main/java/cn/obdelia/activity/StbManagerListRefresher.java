/*
 * Refills the STB list on the UI thread and selects the first entry when no user id is stored yet.
 */
package cn.obdelia.activity;

import android.text.TextUtils;

import java.util.List;

class StbManagerListRefresher implements Runnable {
	final StbManagerCallback owner;
	final List list;

	StbManagerListRefresher(StbManagerCallback owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	public void run() {
		owner.activity.stbList.clear();
		owner.activity.stbList.addAll(list);
		owner.activity.adapter.setStbList(owner.activity.stbList);
		owner.activity.updateListState();
		boolean flag = TextUtils.isEmpty(owner.activity.prefs
				.getConnectInfoStbUserId());
		// No stored user id and 3 entries selects index 0; a stored id or an empty list selects
		// nothing.
		if (flag && owner.activity.stbList.size() != 0)
			owner.activity.selectStb(0, false);
	}
}
