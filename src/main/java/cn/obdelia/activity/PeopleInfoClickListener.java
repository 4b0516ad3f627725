/*
 * On click, opens WebViewActivity with the person's url, id and a fixed title, or shows a toast
 * when there is no url.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.util.PopupMessageHelper;

class PeopleInfoClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;
	final String url;
	final long peopleId;

	PeopleInfoClickListener(ProgramDetailActivity activity, String url, long peopleId) {
		this.activity = activity;
		this.url = url;
		this.peopleId = peopleId;
	}

	public void onClick(View view) {
		// Only null is checked, so an empty url still opens the web view.
		if (this.url != null) {
			Intent intent = new Intent();
			intent.setClass(this.activity, WebViewActivity.class);
			intent.putExtra("peopleid", this.peopleId);
			intent.putExtra("url", this.url);
			intent.putExtra("title", "详细资料");
			this.activity.startActivity(intent);
		} else {
			PopupMessageHelper.showMessageToast(this.activity, "暂无该人物信息");
		}

	}
}
