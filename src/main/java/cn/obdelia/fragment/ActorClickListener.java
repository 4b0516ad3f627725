/*
 * Handles a tap on an actor's picture: with a detail URL it opens WebViewActivity carrying the
 * person id, the URL and a fixed title; with a null URL it shows a toast instead.
 */
package cn.obdelia.fragment;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.WebViewActivity;
import cn.obdelia.util.PopupMessageHelper;

class ActorClickListener implements View.OnClickListener {
	final ProgramActorFragment actorFragment;
	final String url;
	final long peopleId;

	ActorClickListener(ProgramActorFragment progra, String url, long peopleId) {
		this.actorFragment = progra;
		this.url = url;
		this.peopleId = peopleId;
	}

	@Override
	public void onClick(View v) {
		// Only null counts as missing here, so an empty string still opens the web page.
		if (url != null) {
			Intent intent = new Intent();
			intent.setClass(this.actorFragment.getActivity(), WebViewActivity.class);
			intent.putExtra("peopleid", peopleId);
			intent.putExtra("url", url);
			intent.putExtra("title", "详细资料");
			this.actorFragment.startActivity(intent);
		} else {
			PopupMessageHelper.showMessageToast(this.actorFragment.getActivity(), "暂无该人物信息");
		}
	}
}
