/*
 * On a tap in the StbManagerAdapter list, opens STBInfoActivity for the bound entry. It passes the
 * entry's user id, area id, nickname, account, area type and list position as extras, starts the
 * activity for a result with request code 0 and plays a slide-from-right transition.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.STBInfoActivity;
import cn.obdelia.common.net.BindedTvResponse;

class StbInfoClickListener implements View.OnClickListener {
    final BindedTvResponse response;
    final StbManagerAdapter host;
	final int position;
	
	StbInfoClickListener(StbManagerAdapter host, BindedTvResponse response,
                         int position) {
		super();
		this.host = host;
		this.response = response;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(host.activity, STBInfoActivity.class);
		intent.putExtra("stbUserId", response.getStbUserId());
		intent.putExtra("stbAreaId", response.getStbAreaId());
		intent.putExtra("stbName", response.getNickName());
		intent.putExtra("stbAccount", response.getStbAccount());
		intent.putExtra("stbAreaType", response.getAreaType());
		// The row index goes along with the fields, so a result coming back can be matched to this
		// row.
		intent.putExtra("position", position);
		host.activity.startActivityForResult(intent, 0);
		// Must follow startActivityForResult, because the transition applies to the activity
		// switch just requested.
		host.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
