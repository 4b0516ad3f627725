/*
 * Delayed task that ToastHelper.showImagePopup posts to close its popup after one second; a null
 * popup is skipped and IllegalArgumentException from dismiss is logged.
 */
package cn.obdelia.util;

import totem.util.LogUtil;

import cn.obdelia.widget.StyledDialog;

final class DismissPopupRunnable implements Runnable {
	private final StyledDialog popup;

	DismissPopupRunnable(StyledDialog popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		try {
			if (popup != null) {
				popup.dismiss();
			}
		} catch (IllegalArgumentException e) {
			LogUtil.e(e.getMessage());
		}
	}
}
