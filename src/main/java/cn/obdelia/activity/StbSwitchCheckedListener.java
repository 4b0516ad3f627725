/*
 * Saves the HD priority switch for the current box in app preferences, keyed by the activity's
 * stbUserId: checked stores 1 and unchecked stores 0.
 */
package cn.obdelia.activity;

import android.widget.CompoundButton;

import cn.obdelia.App;

class StbSwitchCheckedListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        App.getPreferences().setStbHdPriority(activity.stbUserId, flag ? 1 : 0);
    }

    final STBInfoActivity activity;

    StbSwitchCheckedListener(STBInfoActivity stbInfoActivity) {
        activity = stbInfoActivity;
    }
}
