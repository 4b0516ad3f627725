/*
 * Handler bound to PersonalFragment: a message with what 1 resets its coin label from stored
 * preferences, and other codes do nothing.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.AppPreferences;

import totem.util.StringUtil;

/**
 * 刷新个人用户信息
 *
 */
class PersonalHandler extends Handler {

    final PersonalFragment fragment;

    PersonalHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // An empty stored value shows "0", matching onResume.
            if (!StringUtil.isNullOrEmpty(AppPreferences.getInstance(fragment.getActivity()).getRtvCoin("0"))) {
                fragment.coinNumView.setText(AppPreferences.getInstance(fragment.getActivity()).getRtvCoin("0"));
            } else
                fragment.coinNumView.setText("0");
            break;
        }
    }
}
