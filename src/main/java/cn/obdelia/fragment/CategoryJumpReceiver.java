/*
 * Receives a broadcast that carries a category name in the "munuName" extra and moves the
 * indicator to the first category whose type name equals it. A null or empty name, or no match,
 * leaves the selection unchanged.
 */
package cn.obdelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import totem.util.StringUtil;

/**
 * 菜单广播
 */
class CategoryJumpReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String menuName = intent.getStringExtra("munuName");
		for (int i = 0; i < owner.categories.size(); i++) {
			if (!StringUtil.isNullOrEmpty(menuName)
					&& menuName
							.equals(owner.categories.get(i)
									.getTypeName())) {
				owner.categoryIndicator.setCurrentItem(i);
				break;
			}
		}
	}

	CategoryJumpReceiver(VodFragment vodFragment) {
		super();
		owner = vodFragment;
	}

	final VodFragment owner;
}
