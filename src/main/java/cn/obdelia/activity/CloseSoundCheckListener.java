/*
 * Writes each change of the compound button straight to AppPreferences through
 * setCloseCoundAndVibrator, so the stored setting always follows the checked state with no
 * separate save step.
 */
package cn.obdelia.activity;

import android.widget.CompoundButton;

import cn.obdelia.AppPreferences;

class CloseSoundCheckListener implements CompoundButton.OnCheckedChangeListener
{
    private final CloseSoundlActivity activity;

    CloseSoundCheckListener(CloseSoundlActivity closeSoundlActivity)
    {
        activity = closeSoundlActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isCheck)
    {
        AppPreferences.getInstance(activity)
                .setCloseCoundAndVibrator(isCheck);
    }

}
