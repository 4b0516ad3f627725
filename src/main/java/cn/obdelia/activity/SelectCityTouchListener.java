/*
 * Touch handler for SelectCityActivity's locate button, which shows a located city name or a
 * status text. Down sets pressed colors unless one of two status texts is shown: locating in
 * progress or location failed. Up restores the colors. If the text names a loaded area, up also
 * opens bind help for that area through areaByName.
 */
package cn.obdelia.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.datamodel.Area;

class SelectCityTouchListener implements View.OnTouchListener {


	final SelectCityActivity	activity;


	SelectCityTouchListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.locateButton.getText().equals("定位中...") || activity.locateButton.getText().equals("定位失败")) {
				// Consuming the down here means no pressed colors for a status text. The later up
				// finds no matching area name, so it does nothing.
				return true;
			}
			activity.locateButton.setBackgroundColor(Color.parseColor("#666666"));
			activity.locateButton.setTextColor(Color.WHITE);
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			activity.locateButton.setTextColor(Color.BLACK);
			activity.locateButton.setBackgroundResource(R.drawable.btn_long);
			String text = activity.locateButton.getText().toString();
			// The areaNames check guards the three areaByName lookups that follow.
			if (activity.areaNames.contains(text)) {
				long areaId = activity.areaByName.get(text).getId();
				String imgUrl = activity.areaByName.get(text).getImgUrl();
				String areaCode = activity.areaByName.get(text).getAreaCode();
				activity.jumpToBindHelp(text, areaId, imgUrl, areaCode);
			}
		} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.locateButton.setTextColor(Color.BLACK);
			activity.locateButton.setBackgroundResource(R.drawable.btn_long);
		}

		return false;
	}
}
