/*
 * Relays the remote connection result to the scan screen's handler: success goes as message 1,
 * failure as message -2 carrying the error text for QRCodeScanResultHandler to toast.
 */
package cn.obdelia.activity;

import cn.obdelia.remote.RemoteController;

class QRCodeScanSubmitCallback implements RemoteController.ConnectionListener {

    final QRCodeScanSubmitListener owner;
    QRCodeScanSubmitCallback(QRCodeScanSubmitListener listener) {
        owner = listener;
    }

    @Override
    public void onSuccess() {
        owner.activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(String msg) {
        owner.activity.handler.obtainMessage(-2, msg).sendToTarget();
    }

}
