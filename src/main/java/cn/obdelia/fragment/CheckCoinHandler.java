/*
 * Handles the check-coin response for ProgramInfoFragment. On success it flags the activity for
 * refresh and sets RESULT_OK. It then updates the TV-on button, the hint and the fragment's
 * checkType according to the returned check type, 2 or 0. Finally it copies the resulting
 * checkType onto HomePageAdapter.currentProgram.
 */
package cn.obdelia.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.adapter.HomePageAdapter;
import cn.obdelia.common.net.CheckCoinResponse;
import cn.obdelia.util.CheckInDialogHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 参加CheckCoin的异步回调类
 *
 */
class CheckCoinHandler extends AsyncHttpResponseHandler {

	final ProgramInfoFragment outer;
	
	CheckCoinHandler(ProgramInfoFragment p) {
		outer = p;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// A response that arrives after the fragment is destroyed is dropped before any view is
		// touched.
		if (outer.destroyed) return;
	
		CheckCoinResponse response = JSON.parseObject(content, CheckCoinResponse.class);
		if (response != null && response.isSuccess()) {
			outer.activity.refreshNeeded = true;
			outer.activity.setResult(Activity.RESULT_OK);
			// Only types 2 and 0 change the UI. Any other value leaves the views and checkType as
			// they were but still reaches the currentProgram sync below.
			if (response.getCheckCoinInfo().getCheckType() == 2) {
				outer.tvonText.setText("电视上观看");
				outer.setDrawableLeft(R.drawable.icon_program_detail_reserve, outer.tvonText);
				outer.hintText.setVisibility(View.GONE);
				// Above 11 the layout gets a drawable resource as background; otherwise it gets a
				// fixed color.
				if (outer.sdkVersion > 11) {
					outer.tvonLayout.setBackgroundResource(R.drawable.sel_program_tvon_bg);
				} else {
					outer.tvonLayout.setBackgroundColor(Color.parseColor("#ec4536"));
				}
				outer.checkType = 2;
				outer.checkSetupId = response.getCheckCoinInfo().getCheckSetupId();
			} else if(response.getCheckCoinInfo().getCheckType() == 0){
				// The check dialog opens at most once per activity, guarded by checkDialogShown,
				// and only when the previous checkType was 2. checkType is read here before it is
				// overwritten below, so this order matters.
				if (!outer.activity.checkDialogShown && outer.checkType == 2) {
					outer.activity.checkDialogShown = true;
					new CheckInDialogHelper(outer.activity).showCheckDialog(response);
				}
				outer.hintText.setVisibility(View.GONE);
				outer.checkType = 0;
				outer.tvonText.setText("电视上观看");
			}
			// The static current program (set once a live row is tapped) mirrors the
			// fragment's check type and has its coin count cleared.
			if (HomePageAdapter.currentProgram != null) {
				HomePageAdapter.currentProgram.setCheckType(outer.checkType);
				HomePageAdapter.currentProgram.setCheckCoin(0);
			}
		}
	}

}
