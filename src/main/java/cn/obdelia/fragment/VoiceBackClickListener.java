/*
 * Closes the hosting remote control activity with its closing animation when the back button is
 * clicked.
 */
package cn.obdelia.fragment;

import android.view.View;

class VoiceBackClickListener implements View.OnClickListener {
    private final VoiceSwitchChannelFragment fragment;

    VoiceBackClickListener(VoiceSwitchChannelFragment activity) {
        this.fragment = activity;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.closeWithAnimation();
    }
}
