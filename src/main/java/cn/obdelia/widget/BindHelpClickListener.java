/*
 * Handles a tap on the help line by dismissing the owning dialog. It then opens BindHelpActivity
 * with the dialog's url as the "url" extra.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.BindHelpActivity;

class BindHelpClickListener implements View.OnClickListener {

	final OverbindedDialog owner;

	BindHelpClickListener(OverbindedDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		// 打开绑定帮助界面
		Intent intent;
		intent = new Intent();
		intent.setClass(owner.activity, BindHelpActivity.class);
		intent.putExtra("url", owner.url);
		owner.activity.startActivity(intent);
		// Called right after startActivity so the slide animation applies to this activity switch.
		owner.activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
