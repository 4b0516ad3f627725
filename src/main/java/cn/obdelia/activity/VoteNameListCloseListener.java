/*
 * Close button of the vote name list: it finishes the activity and overrides the exit with the
 * slide-left-in, slide-right-out animations.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;

class VoteNameListCloseListener implements View.OnClickListener
{
    private final VoteNameListActivity activity;

    VoteNameListCloseListener(VoteNameListActivity voteNameListActivity)
    {
        activity = voteNameListActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_right_out);
    }
}
