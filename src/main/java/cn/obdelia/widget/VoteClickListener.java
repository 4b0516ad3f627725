/*
 * Serves the menu's "投票" rows. It closes the menu popup and opens VoteActivity with the program
 * ID, the episode ID and the menu's screen height as avalibleScreenHeight, with no custom
 * transition.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.VoteActivity;

class VoteClickListener implements View.OnClickListener {

	final MenuPopupWindow.MenuAdapter adapter;

	VoteClickListener(MenuPopupWindow.MenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.menu.popupWindow.dismiss();

		Intent intent = new Intent();
		intent.putExtra("programId", adapter.menu.programId);
		intent.putExtra("episodeId", adapter.menu.episodeId);
		intent.putExtra("avalibleScreenHeight", adapter.menu.screenHeight);
		intent.setClass(adapter.menu.activity, VoteActivity.class);
		adapter.menu.activity.startActivity(intent);

	}
}
