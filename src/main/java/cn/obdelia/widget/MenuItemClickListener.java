/*
 * Passes a tapped row's position to the menu's selection listener, if one is set, then closes the
 * menu.
 */
package cn.obdelia.widget;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final MenuPopupWindow menu;

	MenuItemClickListener(MenuPopupWindow menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(null != menu.listener)
			menu.listener.onSelected(position);
		menu.dismiss();
	}
}
