/*
 * Retry-button handler for the dialog from PlaybackUtil.showRetryDialog. On click it restarts the
 * remote-control connection with the stored XMPP account, asks the server through the
 * xmppuser/tryConnect API to connect the box user, then closes the dialog.
 */
package cn.obdelia.util;

import android.content.Context;
import android.view.View;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.StbTryConnectRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.widget.TipDialog;

final class TryConnectClickListener implements View.OnClickListener {

	private final TipDialog dialog;
	private final Context context;

	TryConnectClickListener(Context context, TipDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		RemoteController con = RemoteController
				.selectController();
		// The old connection is closed and the controller reset before connecting again with the
		// saved credentials.
		con.close();
		con.reset();
		con.connect(App.getPreferences().getConnectInfoPhXmppAccount(),
				App.getPreferences().getConnectInfoPhXmppPass());

		// The request carries the stored box user id; TryConnectResponseHandler receives the
		// reply.
		StbTryConnectRequest tryConnectRequest = new StbTryConnectRequest();
		tryConnectRequest
				.setStb_user_id(AppPreferences
						.getInstance(context)
						.getConnectInfoStbUserId());
		ApiRequests.send(
				"xmppuser/tryConnect",
				tryConnectRequest,
				new TryConnectResponseHandler(
						this));

		dialog.dismiss();

	}

}
