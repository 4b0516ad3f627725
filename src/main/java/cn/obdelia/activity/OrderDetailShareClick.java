/*
 * On a share tap, it first reports the share to the server with a null result, then builds an
 * OrderSharePopup from the order's image, share text and share URL and shows it.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.OrderSharePopup;

class OrderDetailShareClick implements android.view.View.OnClickListener {

	final OrderDetailActivity activity;

	OrderDetailShareClick(OrderDetailActivity host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {

		// If order is still null, building the popup throws and the exception is only printed, so
		// no popup appears.
		try {
			activity.informShareResult(activity.orderId, null);
			activity.shareMenu = new OrderSharePopup(activity,
					activity.order.getGoodImage(),
					activity.getShareText(activity.order.getProdudtName()),
					activity.shareUrl);
			activity.shareMenu.setOrderId(activity.orderId);
			activity.shareMenu.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
