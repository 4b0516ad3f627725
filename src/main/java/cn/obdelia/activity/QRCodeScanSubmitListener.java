/*
 * On click, starts binding the scanned set-top box under the nickname typed on the scan screen,
 * showing loading until QRCodeScanResultHandler reports a result.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.remote.RemoteClient2;
import cn.obdelia.remote.RemoteController;

import totem.util.Device;

class QRCodeScanSubmitListener implements View.OnClickListener {

    final QRCodeScanResultActivity activity;

    QRCodeScanSubmitListener(QRCodeScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener is set before onStbBound so the connection result reaches this screen's
        // handler.
        activity.showLoadingResId(R.string.loading);
        RemoteController.getController().setConnectionListener(new QRCodeScanSubmitCallback(this));
        // Without internet no request is made; message -1 makes the handler show a loading-failure
        // toast and then navigate on.
        if (Device.hasInternet(activity)) {
            ((RemoteClient2)RemoteClient2.getInstance()).onStbBound("" + activity.app.getUid(0L), activity.app.getConnectInfoStbUserId(), activity.nicknameEdit.getText().toString(), "" + activity.app.getAreaId(0L));
        } else {
            activity.handler.sendEmptyMessage(-1);
        }
    }

}
