package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.Device;

class StbNetworkRefreshClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Offline shows the bad-network toast and keeps the current view. Reloading happens only
        // when connected.
        if (!Device.hasInternet(activity))
            PopupMessageHelper.showMessageToastRes(activity, R.string.bad_network);
        else
            activity.showUnbindPopup();
    }

    final STBInfoActivity activity;

    StbNetworkRefreshClickListener(STBInfoActivity stbInfoActivity) {
        activity = stbInfoActivity;
    }
}
