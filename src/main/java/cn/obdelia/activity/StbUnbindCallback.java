package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;

import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.PopupMessageHelper;

class StbUnbindCallback implements cn.obdelia.remote.RemoteController.ConnectionListener {

    @Override
    public void onFailure(String s) {
        // Hides loading and shows the failure text exactly as it came from the controller.
        activity.hideLoading();
        PopupMessageHelper.showShortToast(activity, s);
    }

    @Override
    public void onSuccess() {
        activity.hideLoading();
        // drop the current connection if the unbound box is the connected one
        if (activity.stbAccount.equals(activity.prefs.getConnectInfoStbAccount())) {
            RemoteController.getController().close();
            activity.prefs.clearConnectInfoWithArea();
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("position", activity.position);
        // Returns RESULT_OK and passes the list position back to the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    final STBInfoActivity activity;

    StbUnbindCallback(STBInfoActivity stbInfoActivity) {
        activity = stbInfoActivity;
    }
}
