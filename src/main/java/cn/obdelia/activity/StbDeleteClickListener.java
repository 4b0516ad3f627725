package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.Device;

class StbDeleteClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Offline shows the bad-network toast and keeps the current view. The unbind popup opens
        // only when connected.
        if (!Device.hasInternet(activity))
            PopupMessageHelper.showMessageToastRes(activity, R.string.bad_network);
        else
            activity.showUnbindPopup();
    }

    final STBInfoActivity activity;

    StbDeleteClickListener(STBInfoActivity stbInfoActivity) {
        activity = stbInfoActivity;
    }
}
