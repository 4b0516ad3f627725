/*
 * Touch handler for one city button in the SelectCityActivity list. Down switches the button to
 * pressed colors, and up or cancel restores them. Up also acts on the area at this button's
 * position. With no hmsrTag set, it opens bind help for that area; otherwise it returns the area
 * id as the activity result and closes.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.obdelia.R;
import cn.obdelia.datamodel.Area;

import com.umeng.analytics.MobclickAgent;

import totem.util.StringUtil;

class CityItemTouchListener implements android.view.View.OnTouchListener {
	/**
	 * Index into holder.areas, fixed at construction, so it has to match the row this button sits
	 * in.
	 */
	final int				position;
	final SelectCityActivity.CityAdapter	holder;
	final Button			button;



	CityItemTouchListener(SelectCityActivity.CityAdapter holder, Button button, int position) {
		this.holder = holder;
		this.button = button;
		this.position = position;
	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			button.setBackgroundColor(Color.parseColor("#666666"));
			button.setTextColor(Color.WHITE);
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			button.setTextColor(Color.BLACK);
			button.setBackgroundResource(R.drawable.btn_short);
			Area area = holder.areas.get(position);
			// Records a bindSelectCity analytics event with the area name before acting on the
			// choice.
			MobclickAgent.onEvent(holder.context, "bindSelectCity", area.getAreaName());
			// --跳到绑定页，否则把所选地区id返回给调用方
			if (StringUtil.isNullOrEmpty(holder.activity.hmsrTag)) {
				holder.activity.jumpToBindHelp(area.getAreaName(), area.getId(), area.getImgUrl(), area.getAreaCode());
			} else {
				Intent intent = new Intent();
				// The caller receives the id as a string under areaId; for example, id 42 becomes
				// "42".
				intent.putExtra("areaId", (area.getId()) + "");
				holder.activity.setResult(Activity.RESULT_OK, intent);
				holder.activity.finish();
			}

		} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
			button.setTextColor(Color.BLACK);
			button.setBackgroundResource(R.drawable.btn_short);
		}
		// False leaves the event unconsumed, so the button's own touch handling still runs.
		return false;
	}
}
