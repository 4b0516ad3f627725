/*
 * Back button of the sound settings screen: it finishes the activity and replaces the default exit
 * animation with a slide-left-in, slide-right-out pair.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;

class CloseSoundBackListener implements View.OnClickListener
{
    private final CloseSoundlActivity activity;

    CloseSoundBackListener(CloseSoundlActivity closeSoundlActivity)
    {
        activity = closeSoundlActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
        activity.overridePendingTransition(
                R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
