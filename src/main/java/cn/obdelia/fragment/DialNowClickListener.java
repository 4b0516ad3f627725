package cn.obdelia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import totem.util.StringUtil;

/**
 * The "立即拨打" button of the hotline dialog closes it and opens the dialer with the programme's
 * hotline; the fragment keeps the dialog for the next tap.
 */
class DialNowClickListener implements View.OnClickListener {
	final ProgramInfoActionHandler handler;

	DialNowClickListener(ProgramInfoActionHandler programInfoActionHandler) {
		handler = programInfoActionHandler;
	}

	@Override
	public void onClick(View v) {
		handler.fragment.overlayView.dismiss();
		String dial = handler.fragment.programInfo.getDial();
		if (!StringUtil.isNullOrEmpty(dial)) {
			handler.fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dial)));
		}
	}
}
