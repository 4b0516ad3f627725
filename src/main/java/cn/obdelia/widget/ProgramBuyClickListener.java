/*
 * Serves the menu's "同款" rows. It closes the menu popup, then opens SimilarBuyActivity with the
 * menu's programId and episodeId as extras, using the proginfo start transition.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.SimilarBuyActivity;

class ProgramBuyClickListener implements View.OnClickListener {

	final MenuPopupWindow.MenuAdapter adapter;

	ProgramBuyClickListener(MenuPopupWindow.MenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Reaches the enclosing MenuPopupWindow through the adapter's menu field.
		adapter.menu.popupWindow.dismiss();
		
		Intent intent = new Intent();
		intent.setClass(adapter.menu.activity, SimilarBuyActivity.class);
		intent.putExtra("programId", adapter.menu.programId);
		intent.putExtra("episodeId", adapter.menu.episodeId);
		adapter.menu.activity.startActivity(intent);
		adapter.menu.activity.overridePendingTransition(R.anim.proginfo_start_in,
				R.anim.proginfo_start_out);

	}
}
